/*
 * Lets the user view and edit a board's grid settings: whether the grid is shown, its spacing and
 * its colour. The constructor builds a two-column form of labels and fields, then fills it from
 * the board through reset. apply writes the fields back to the board and repaints it. Action
 * commands call reset or apply, or close the enclosing window.
 */
package ralnolia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The content panel for the grid of the board: shown or not, its spacing and its colour.
 *
 * @see JContentPanel
 */
public class JContentGrid extends JContentPanel implements ActionListener {

  public JBoardPane board;

  public JCheckBox grid = new JCheckBox();

  public JTextField spacing = new JTextField(8), color = new JTextField(8);

  public JContentGrid(JBoardPane jbp) {
    board = jbp;
    setLayout(new BorderLayout());
    JPanel p = new JPanel(new GridLayout(0, 2, 5, 5));
    p.add(new JLabel(Ralnolia.language.getString("jcontentgrid_grid")));
    p.add(grid);
    p.add(new JLabel(Ralnolia.language.getString("jcontentgrid_spacing")));
    p.add(spacing);
    p.add(new JLabel(Ralnolia.language.getString("jcontentgrid_color")));
    p.add(JContentEdit.colorField(board, color));
    add("North", p);
    // Loads the board's current values into the fields before the panel is shown.
    reset();
  }

  /** Shows the board's values. */
  public void reset() {
    grid.setSelected(board.grid);
    spacing.setText("" + board.gridSpacing);
    color.setText("#" + board.getHexColor(board.gridColor));
  }

  /** Sets the board's values; a value that cannot be read leaves the old one. */
  public void apply() {
    board.grid = grid.isSelected();
    try {
      double d = Double.parseDouble(spacing.getText().trim());
      // Zero, negative and unparsable spacing are ignored, so "0" or "abc" keeps the old spacing;
      // NaN also fails d > 0.
      if (d > 0) board.gridSpacing = d;
    }
    catch (Exception e) {}
    Color c = board.parseColor(color.getText());
    if (c != null) board.gridColor = c;
    board.repaint();
  }

  public void actionPerformed(ActionEvent evt) {
    String command = evt.getActionCommand();
    if (command.equals("reset")) reset();
    // "close" applies first and then disposes, so closing keeps the edits, while "cancel" disposes
    // without applying.
    if (command.equals("apply") || command.equals("close")) apply();
    if (command.equals("close") || command.equals("cancel")) SwingUtilities.getWindowAncestor(this).dispose();
  }
}
