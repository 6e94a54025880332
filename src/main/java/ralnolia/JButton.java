/*
 * Subclasses the Swing button, passing the optional label to its superclass constructor.
 */
package ralnolia;

/**
 * The program's own button type, kept apart from javax.swing.JButton.
 */
public class JButton extends javax.swing.JButton {

  public JButton() {
  }

  public JButton(String text) {
    super(text);
  }
}
