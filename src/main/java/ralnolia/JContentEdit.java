package ralnolia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** STUB (replaced by its issue). */
public class JContentEdit extends JContentPanel implements ActionListener {
  public JContentEdit(JBoardPane jbp, Object o) {}
  public void actionPerformed(ActionEvent e) {}
  public void reset() {}
}
