/*
 * Edits the board's background colour through one text field, shown as a hex string with a leading
 * '#'. reset copies the board's colour into the field, and apply parses the field back onto the
 * board and repaints it. actionPerformed sends the dialog's reset, apply, close and cancel
 * commands to these two methods and to closing the window.
 */
package ralnolia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The content panel for the background colour of the board.
 *
 * @see JContentPanel
 */
public class JContentBackground extends JContentPanel implements ActionListener {

  public JBoardPane board;

  public JTextField color = new JTextField(8);

  public JContentBackground(JBoardPane jbp) {
    board = jbp;
    setLayout(new BorderLayout());
    JPanel p = new JPanel(new GridLayout(0, 2, 5, 5));
    p.add(new JLabel(Ralnolia.language.getString("jcontentbackground_color")));
    p.add(JContentEdit.colorField(board, color));
    add("North", p);
    // Fills the field from the board so the panel opens showing the current colour.
    reset();
  }

  /** Shows the board's values. */
  public void reset() {
    color.setText("#" + board.getHexColor(board.background));
  }

  /** Sets the board's values; a colour that parseColor cannot read leaves the old one. */
  public void apply() {
    Color c = board.parseColor(color.getText());
    if (c != null) board.background = c;
    board.repaint();
  }

  public void actionPerformed(ActionEvent evt) {
    String command = evt.getActionCommand();
    if (command.equals("reset")) reset();
    // close applies before the window is disposed, while cancel only disposes it, so an unapplied
    // edit is lost.
    if (command.equals("apply") || command.equals("close")) apply();
    if (command.equals("close") || command.equals("cancel")) SwingUtilities.getWindowAncestor(this).dispose();
  }
}
