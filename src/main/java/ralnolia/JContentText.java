package ralnolia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** STUB (issue 7 replaces it). */
public class JContentText extends JContentPanel implements ActionListener {
  public JContentText() {}
  public JContentText(JBoardPane jbp) {}
  public JContentText(JBoardPane jbp, Text t) {}
  public void actionPerformed(ActionEvent e) {}
  public void reset() {}
}
