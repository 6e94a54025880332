/*
 * Edits the properties of one element as plain strings. Each property key gets a row whose field
 * is stored in the fields table under that key. reset fills every field from element.get(key), and
 * apply writes every field back through element.set(key, value) and then rebuilds the element's
 * name text if the name holds tags. Apply and Close both apply and close the window, Reset reloads
 * the fields, and Cancel only closes.
 */
package ralnolia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The content panel for the properties of one element: every property is shown as its get(key)
 * string and written back through set(key, value).
 *
 * @see JContentPanel
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class JContentEdit extends JContentPanel implements ActionListener {

  /** The properties of every element, by kind (the kind of addFields is the index): text, colour, text, check box. */
  static final String[][] KEYS = {{"name"}, {"stroke", "fill", "label", "lighting", "draftcolor"},
    {"strokewidth", "dash", "area", "info"}, {"visible", "draft", "trace", "showinfo"}};

  public JBoardPane board;

  public Element element;

  /** The JTextField or JCheckBox of every property under its key. */
  public Hashtable fields = new Hashtable();

  public JContentEdit(JBoardPane jbp, Object o) {
    board = jbp;
    // Throws ClassCastException if the object passed in is not an Element.
    element = (Element)o;
    setLayout(new BorderLayout());
    JPanel p = new JPanel(new GridLayout(0, 2, 5, 2));
    // The index i is passed as the kind, so every element gets all the rows of KEYS, grouped as
    // text, colour, text and check box.
    for (int i = 0; i < KEYS.length; i++) addFields(p, KEYS[i], i);
    if (element instanceof Point) {
      // A Point gets extra rows: style, x and y as text fields and fix as a check box. They go
      // into the same fields table, so reset and apply handle them like every other property.
      addFields(p, new String[] {"style", "x", "y"}, 0);
      addFields(p, new String[] {"fix"}, 3);
    }
    add("Center", new JScrollPane(p));
    reset();
  }

  /** Adds a label and a field of the kind (0 and 2 text, 1 colour, 3 check box) for every key. */
  void addFields(JPanel p, String[] keys, int kind) {
    for (int i = 0; i < keys.length; i++) {
      // Only kind 3 gives a check box. Kind 1 is still a text field, which colorField then wraps
      // with a chooser button.
      JComponent c = kind == 3 ? new JCheckBox() : new JTextField(12);
      // The table key is the property key that reset and apply later pass to get and set.
      fields.put(keys[i], c);
      p.add(new JLabel(Ralnolia.language.getString("jcontentedit_" + keys[i])));
      p.add(kind == 1 ? colorField(board, (JTextField)c) : c);
    }
  }

  /**
   * A text field for a colour, written as "#RRGGBBAA", with a button that picks the colour.
   * @return JPanel holding both
   */
  static JPanel colorField(final JBoardPane jbp, final JTextField field) {
    JPanel p = new JPanel(new BorderLayout());
    p.add("Center", field);
    javax.swing.JButton b = new javax.swing.JButton(Ralnolia.language.getString("jcontentedit_choose"));
    b.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The chooser starts at the colour parseColor reads from the field's text. If the chooser
        // is cancelled it returns null, and the text stays as it was.
        Color c = JColorChooser.showDialog(field, "", jbp.parseColor(field.getText()));
        if (c != null) field.setText("#" + jbp.getHexColor(c));
      }
    });
    p.add("East", b);
    return p;
  }

  /** Shows the element's values. */
  public void reset() {
    // Hashtable gives its keys in no fixed order, so the properties are read in no set order.
    for (java.util.Enumeration e = fields.keys(); e.hasMoreElements();) {
      String key = (String)e.nextElement();
      Object c = fields.get(key);
      // A check box is ticked only when get returns exactly "true"; any other string leaves it
      // clear.
      if (c instanceof JCheckBox) ((JCheckBox)c).setSelected(element.get(key).equals("true"));
      else ((JTextField)c).setText(element.get(key));
    }
  }

  /** Sets every property from its field; a name with tags is drawn through the nameText. */
  public void apply() {
    for (java.util.Enumeration e = fields.keys(); e.hasMoreElements();) {
      String key = (String)e.nextElement();
      Object c = fields.get(key);
      // A check box is written as "true" or "false". A text field is written exactly as typed,
      // without trimming.
      element.set(key, c instanceof JCheckBox ? "" + ((JCheckBox)c).isSelected() : ((JTextField)c).getText());
    }
    // The name is read after the loop has set it, so a newly typed name containing '<' switches
    // the element to a name text at once.
    element.setTextName(element.getName().indexOf('<') >= 0);
    if (element.isTextName()) element.initNameText(board);
    board.update();
  }

  public void actionPerformed(ActionEvent evt) {
    String command = evt.getActionCommand();
    if (command.equals("reset")) reset();
    else if (command.equals("apply") || command.equals("close")) {
      apply();
      // Unlike the board panels, Apply closes the window here as well as Close.
      SwingUtilities.getWindowAncestor(this).dispose();
    }
    else if (command.equals("cancel")) SwingUtilities.getWindowAncestor(this).dispose();
  }
}
