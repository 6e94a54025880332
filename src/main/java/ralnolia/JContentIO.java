package ralnolia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** STUB (replaced by its issue). */
public class JContentIO extends JContentPanel implements ActionListener {
  public JContentIO(Ralnolia r, boolean in) {}
  public void actionPerformed(ActionEvent e) {}
  public void reset() {}
}
