package ralnolia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** STUB (replaced by its issue). */
public class JContentGraph extends JContentPanel implements ActionListener {
  public JContentGraph(JBoardPane jbp) {}
  public void actionPerformed(ActionEvent e) {}
  public void reset() {}
}
