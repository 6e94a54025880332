/*
 * Edits the board's font size in one text field. reset shows the board's value, and apply writes
 * back only a positive integer and then calls board.update. Reset, Apply, Close and Cancel are
 * handled as in the other board panels: Close applies before it closes.
 */
package ralnolia;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The content panel for the general settings of the board: its font size.
 *
 * @see JContentPanel
 */
public class JContentGeneral extends JContentPanel implements ActionListener {

  public JBoardPane board;

  public JTextField fontSize = new JTextField(8);

  public JContentGeneral(JBoardPane jbp) {
    board = jbp;
    setLayout(new BorderLayout());
    JPanel p = new JPanel(new GridLayout(0, 2, 5, 5));
    p.add(new JLabel(Ralnolia.language.getString("jcontentgeneral_fontsize")));
    p.add(fontSize);
    add("North", p);
    reset();
  }

  /** Shows the board's values. */
  public void reset() {
    fontSize.setText("" + board.fontSize);
  }

  /** Sets the board's values; a value that is no positive number leaves the old one. */
  public void apply() {
    try {
      // Text such as "12.5" or "" makes parseInt throw, and "0" fails the test below; in each case
      // the old size stays.
      int i = Integer.parseInt(fontSize.getText().trim());
      if (i > 0) board.fontSize = i;
    }
    catch (Exception e) {}
    // Runs even when the value was refused.
    board.update();
  }

  public void actionPerformed(ActionEvent evt) {
    String command = evt.getActionCommand();
    if (command.equals("reset")) reset();
    if (command.equals("apply") || command.equals("close")) apply();
    if (command.equals("close") || command.equals("cancel")) SwingUtilities.getWindowAncestor(this).dispose();
  }
}
