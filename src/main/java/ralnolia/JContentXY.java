package ralnolia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** STUB (replaced by its issue). */
public class JContentXY extends JContentPanel implements ActionListener {
  public JContentXY(JBoardPane jbp) {}
  public void actionPerformed(ActionEvent e) {}
  public void reset() {}
}
