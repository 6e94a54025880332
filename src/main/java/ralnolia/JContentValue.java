package ralnolia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/** STUB (issue 8 replaces it). */
public class JContentValue extends JContentPanel implements ActionListener {
  public JContentValue(JBoardPane jbp, Vector v) {}
  public void setValueType(int t) {}
  public void actionPerformed(ActionEvent e) {}
  public void reset() {}
}
