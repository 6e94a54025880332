package ralnolia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** STUB (issue 9 replaces it). */
public class JContentConfig extends JContentPanel implements ActionListener {
  public ActionListener configToolBar1 = this, configToolBar2 = this;
  public JContentConfig(Ralnolia r) {}
  public void actionPerformed(ActionEvent e) {}
  public void reset() {}
}
