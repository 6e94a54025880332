package ralnolia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** STUB (replaced by its issue). */
public class JContentSave extends JContentPanel implements ActionListener {
  public JContentSave(Ralnolia r) {}
  public void actionPerformed(ActionEvent e) {}
  public void reset() {}
}
