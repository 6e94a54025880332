/*
 * Edits the board's axes flag, scale and origin through a check box and three text fields. The
 * constructor fills the form from the board with reset, and apply copies the form back and calls
 * board.update. In actionPerformed the three ifs are independent: Reset reloads the form, Apply
 * applies, Close applies and then closes the window, and Cancel only closes.
 */
package ralnolia;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The content panel for the coordinate system of the board: the axes shown or not, the scale
 * and the screen position of the origin.
 *
 * @see JContentPanel
 */
public class JContentCoord extends JContentPanel implements ActionListener {

  public JBoardPane board;

  public JCheckBox axes = new JCheckBox();

  public JTextField scale = new JTextField(8), originX = new JTextField(8), originY = new JTextField(8);

  public JContentCoord(JBoardPane jbp) {
    board = jbp;
    setLayout(new BorderLayout());
    JPanel p = new JPanel(new GridLayout(0, 2, 5, 5));
    p.add(new JLabel(Ralnolia.language.getString("jcontentcoord_axes")));
    p.add(axes);
    p.add(new JLabel(Ralnolia.language.getString("jcontentcoord_scale")));
    p.add(scale);
    p.add(new JLabel(Ralnolia.language.getString("jcontentcoord_x")));
    p.add(originX);
    p.add(new JLabel(Ralnolia.language.getString("jcontentcoord_y")));
    p.add(originY);
    add("North", p);
    reset();
  }

  /** Shows the board's values. */
  public void reset() {
    // The origin's width and height serve as its x and y, so these two fields show and set those
    // parts.
    axes.setSelected(board.axes);
    scale.setText("" + board.scale);
    originX.setText("" + board.origin.getWidth());
    originY.setText("" + board.origin.getHeight());
  }

  /** Sets the board's values; a value that cannot be read, or a scale not above 0, leaves the old one. */
  public void apply() {
    board.axes = axes.isSelected();
    try {
      // Text that Double.parseDouble rejects keeps the old scale, and so does a number such as 0
      // or -2, which fails the test below.
      double d = Double.parseDouble(scale.getText().trim());
      if (d > 0) board.scale = d;
    }
    catch (Exception e) {}
    try {
      // Both numbers are parsed before setSize runs, so if either field fails, neither coordinate
      // changes. For example, x "3" with y "abc" keeps the whole old origin.
      board.origin.setSize(Double.parseDouble(originX.getText().trim()), Double.parseDouble(originY.getText().trim()));
    }
    catch (Exception e) {}
    // Runs even when every field was refused, so the board is always brought up to date.
    board.update();
  }

  public void actionPerformed(ActionEvent evt) {
    String command = evt.getActionCommand();
    if (command.equals("reset")) reset();
    if (command.equals("apply") || command.equals("close")) apply();
    if (command.equals("close") || command.equals("cancel")) SwingUtilities.getWindowAncestor(this).dispose();
  }
}
