/*
 * Draws a curve from parameter expressions. x(t) is held here, and the inherited function h holds
 * y(t). sample evaluates both at steps + 1 evenly spaced values of t from from to to. writeData
 * stores both expressions and the range, and parse rebuilds the curve through the board's
 * createParameterCurve.
 */
package ralnolia;

import com.pririlix.expression.HObject;

import java.util.Vector;

/**
 * The curve (x(t), y(t)) for t from one value to another; the function of the Graph is y(t).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ParameterCurve extends Graph {

  /** the parsed x(t) */
  public HObject hx;
  /** the range of t */
  public double from, to;
  /** the number of steps the range is sampled in */
  public int steps = 200;

  public ParameterCurve() {
  }

  public ParameterCurve(String x, String y, double from, double to) {
    super(y);
    // The y expression is scanned by the Graph constructor and x is scanned here.
    hx = scan(x);
    this.from = from;
    this.to = to;
    // When x cannot be parsed, h is cleared too, so the curve holds no usable function.
    if (hx == null) h = null;
  }

  public void initGraph() {
    typeString = "parametercurve";
    setElementName(Ralnolia.language.getString(typeString + "_element_name"));
  }

  public Vector sample(JBoardPane jbp) {
    Vector v = new Vector();
    for (int i = 0; i <= steps; i++) {
      // With from = -2, to = 2 and 200 steps, t goes up by 0.02, so i = 100 gives t = 0.
      double t = from + (to - from) * i / steps, x = value(hx, "t", t), y = value(h, "t", t);
      // A t where either coordinate gives NaN adds null instead of a point, so the vector always
      // holds steps + 1 entries.
      v.addElement(Double.isNaN(x) || Double.isNaN(y) ? null : new Coordinates(x, y));
    }
    return v;
  }

  public String getXfunction() {
    return hx.toString();
  }

  public String getFrom() {
    return "" + from;
  }

  public String getTo() {
    return "" + to;
  }

  public String writeData(String tab) {
    return tab + "<x>" + getXfunction() + "</x>\n " + tab + "<y>" + getFunction() + "</y>\n " + tab + "<from>" + from + "</from>\n " + tab + "<to>" + to + "</to>\n ";
  }

  public boolean parse(JBoardPane board, String s) {
    try {
      String name = tag(s, "name")[1];
      s = tag(s, "name")[0];
      String d = tag(s, "data")[1];
      // When the board refuses the expressions nothing is made, and parse returns false. Otherwise
      // the properties go to the last element the board added.
      if (!board.createParameterCurve(tag(d, "x")[1], tag(d, "y")[1], Double.parseDouble(tag(d, "from")[1]), Double.parseDouble(tag(d, "to")[1]), name, false)) return false;
      ((Element)board.element.elements.lastElement()).parseProperties(tag(s, "data")[0]);
      return true;
    }
    catch (Exception e) {
      return false;
    }
  }
}
