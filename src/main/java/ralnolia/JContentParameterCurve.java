package ralnolia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** STUB (replaced by its issue). */
public class JContentParameterCurve extends JContentPanel implements ActionListener {
  public JContentParameterCurve(JBoardPane jbp) {}
  public void actionPerformed(ActionEvent e) {}
  public void reset() {}
}
