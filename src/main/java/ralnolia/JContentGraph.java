/*
 * Serves as the base for the dialogs that make one element from typed expressions. The constructor
 * builds one label and field per language key, each field starting with the value at the same
 * index. A subclass overrides apply to make its element and return whether it did. actionPerformed
 * shows apply's result in message, and message in turn decides whether Close may close the window.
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
 * The content panel of the function graph dialog: a field for f(x); Apply puts the graph on the
 * board. Its subclasses ask for other fields the same way.
 *
 * @see JContentPanel
 */
public class JContentGraph extends JContentPanel implements ActionListener {

  public JBoardPane jbp;
  /** the labels and input fields, one row each */
  public JLabel[] labels;
  public JTextField[] fields;
  /** the values the fields start with */
  public String[] values;
  /** says why Apply made nothing */
  public JLabel message = new JLabel(" ");

  public JContentGraph(JBoardPane jbp) {
    this(jbp, new String[] {"jcontentgraph_f"}, new String[] {"x^2"});
  }

  /**
   * @param keys String[] the language keys of the labels
   * @param values String[] the values the fields start with
   */
  public JContentGraph(JBoardPane jbp, String[] keys, String[] values) {
    this.jbp = jbp;
    this.values = values;
    labels = new JLabel[keys.length];
    fields = new JTextField[keys.length];
    JPanel rows = new JPanel(new GridLayout(0, 2, 5, 5));
    for (int i = 0; i < keys.length; i++) {
      rows.add(labels[i] = new JLabel(Ralnolia.language.getString(keys[i])));
      // The field starts with values[i], so values needs at least as many entries as keys.
      rows.add(fields[i] = new JTextField(values[i]));
    }
    setLayout(new BorderLayout(10, 10));
    add("North", rows);
    add("Center", message);
  }

  public void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();
    if (command.equals("reset")) reset();
    // Close does what Apply does and then closes; refused input keeps the dialog open
    else if (!command.equals("cancel")) message.setText(apply() ? " " : Ralnolia.language.getString(getClass().getSimpleName().toLowerCase() + "_error"));
    // && binds tighter than ||, so Cancel always closes, while Close closes only when message
    // holds the space left by a successful apply.
    if (command.equals("cancel") || command.equals("close") && message.getText().equals(" ")) SwingUtilities.getWindowAncestor(this).dispose();
  }

  /** Makes the element; false when it makes nothing. */
  public boolean apply() {
    return jbp.createGraph(fields[0].getText(), null, true);
  }

  public void reset() {
    // Puts back the starting values and clears any error, leaving message as the space that counts
    // as success.
    for (int i = 0; i < fields.length; i++) fields[i].setText(values[i]);
    message.setText(" ");
  }
}
