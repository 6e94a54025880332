/*
 * Serves as the base of every dialog content panel, whose one duty is to reload its starting
 * values.
 */
package ralnolia;

import javax.swing.JPanel;

/**
 * The content of a JFrameDialog. JFrameDialog.reset calls reset() on every panel it shows.
 */
public abstract class JContentPanel extends JPanel {

  public JContentPanel() {
  }

  /** Shows the values the panel started with again. */
  public abstract void reset();
}
