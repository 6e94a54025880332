/*
 * Asks for one value for the clicked inputs and makes the element for it. setValueType relabels
 * the single field after a board mode. apply makes the circle around the first clicked input, a
 * Point, with the typed radius. After Apply, actionPerformed closes the window once the inherited
 * handling reports success.
 */
package ralnolia;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * The content panel that asks for a value for the clicked inputs; its value type is the board's
 * mode: MODE_CIRCLE_CALC asks for the radius of a circle around the clicked point.
 *
 * @see JContentGraph
 */
@SuppressWarnings("rawtypes")
public class JContentValue extends JContentGraph {

  /** the clicked inputs */
  public Vector inputs;
  public int valueType;

  public JContentValue(JBoardPane jbp, Vector v) {
    super(jbp, new String[] {"jcontentvalue_value"}, new String[] {"1"});
    inputs = v;
  }

  /** Sets what the value is for (a board mode) and labels the field after it. */
  public void setValueType(int t) {
    valueType = t;
    // The label key is "jcontentvalue_" followed by the lower-case key that BoardEvent gives for
    // the mode.
    labels[0].setText(Ralnolia.language.getString("jcontentvalue_" + new BoardEvent().getKey(t).toLowerCase()));
  }

  public void actionPerformed(ActionEvent e) {
    // The inherited handling runs apply and sets message first, and the check below then reads
    // that message.
    super.actionPerformed(e);
    // the value belongs to this one click: the dialog closes once it has made its element
    if (e.getActionCommand().equals("apply") && message.getText().equals(" ")) SwingUtilities.getWindowAncestor(this).dispose();
  }

  public boolean apply() {
    // The first input must be a Point, or the cast throws.
    return jbp.createCircleCalc((Point)inputs.get(0), fields[0].getText(), null, true);
  }
}
