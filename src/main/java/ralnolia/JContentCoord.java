package ralnolia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** STUB (replaced by its issue). */
public class JContentCoord extends JContentPanel implements ActionListener {
  public JContentCoord(JBoardPane jbp) {}
  public void actionPerformed(ActionEvent e) {}
  public void reset() {}
}
