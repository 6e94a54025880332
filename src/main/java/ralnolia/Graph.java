package ralnolia;

import com.pririlix.expression.HDouble;
import com.pririlix.expression.HFunction;
import com.pririlix.expression.HObject;
import com.pririlix.expression.HSymbol;
import com.pririlix.lib.C;
import com.pririlix.lib.Scanner;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.util.Vector;

/**
 * The graph of a function y = f(x), drawn as a polyline across the board's visible x range.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class Graph extends Element {

  /** the parsed function, null if it cannot be parsed */
  public HObject h;
  /** the polyline last drawn, in screen coordinates */
  public GeneralPath path;

  public Graph() {
    initGraph();
  }

  /**
   * @param function String f(x); names of elements of the board C.boardName resolve
   */
  public Graph(String function) {
    initGraph();
    h = scan(function);
  }

  public void initGraph() {
    typeString = "graph";
    setElementName(Ralnolia.language.getString(typeString + "_element_name"));
  }

  /** Parses an expression, null if it cannot be parsed. */
  public static HObject scan(String s) {
    try {
      return new Scanner(s).start();
    }
    catch (Exception e) {
      return null;
    }
  }

  /**
   * Evaluates h numerically with the variable v set to the value x.
   * @return double NaN when it gives no number
   */
  public static double value(HObject h, String v, double x) {
    try {
      double d = Double.parseDouble(C.NEV(subst(h, new HSymbol(v), new HDouble(x))).toString());
      return Double.isFinite(d) ? d : Double.NaN;
    }
    catch (Exception e) {
      return Double.NaN;
    }
  }

  /** h with every v replaced by x. */
  public static HObject subst(HObject h, HSymbol v, HObject x) {
    if (h.equals(v)) return x;
    if (!(h instanceof HFunction)) return h;
    HObject[] a = new HObject[((HFunction)h).size()];
    for (int i = 0; i < a.length; i++) a[i] = subst(((HFunction)h).get(i), v, x);
    return new HFunction((HSymbol)h.head(), a);
  }

  /**
   * The points of the polyline in user coordinates, one every two pixels across the board; null
   * where f gives no number.
   */
  public Vector sample(JBoardPane jbp) {
    Vector v = new Vector();
    for (int px = 0; px <= jbp.getWidth(); px += 2) {
      double x = jbp.screen2user(px, 0).getWidth(), y = value(h, "x", x);
      v.addElement(Double.isNaN(y) ? null : new Coordinates(x, y));
    }
    return v;
  }

  public void draw(Graphics2D g2, JBoardPane jbp) {
    path = new GeneralPath();
    if (h == null || !isVisible()) return;
    Vector v = sample(jbp);
    boolean gap = true;
    for (int i = 0; i < v.size(); i++) {
      if (v.get(i) == null) {
        gap = true;
        continue;
      }
      Coordinates c = jbp.user2screen((Coordinates)v.get(i));
      float y = (float)Math.max(-1e5, Math.min(1e5, c.getHeight()));
      if (gap) path.moveTo((float)c.getWidth(), y);
      else path.lineTo((float)c.getWidth(), y);
      gap = false;
    }
    g2.setStroke(jbp.setStroke(getStrokeWidth(), getDash()));
    g2.setColor(isDraft() ? getDraftColor() : isMode() ? getLighting() : getStroke());
    g2.draw(path);
  }

  public void mouseMoved(MouseEvent e) {
    setMode(path != null && isVisible() && new BasicStroke(2 * area).createStrokedShape(path).contains(e.getX(), e.getY()));
  }

  /** Names it f1, f2, ... (c1, c2, ... for a curve), the first not yet in use. */
  public void generateName(ElementSet set) {
    setName(Line.freeName(set, typeString.equals("graph") ? "f" : "c"));
  }

  /** the function with the elements' current names */
  public String getFunction() {
    return h.toString();
  }

  public String description() {
    return generateDesc(Ralnolia.language.getString(typeString + "_description"));
  }

  public String shortInfo() {
    return generateShort(Ralnolia.language.getString(typeString + "_short"));
  }

  public String writeData(String tab) {
    return tab + "<f>" + getFunction() + "</f>\n ";
  }

  public boolean parse(JBoardPane board, String s) {
    String name = tag(s, "name")[1];
    s = tag(s, "name")[0];
    String f = tag(tag(s, "data")[1], "f")[1];
    if (!board.createGraph(f, name, false)) return false;
    ((Element)board.element.elements.lastElement()).parseProperties(tag(s, "data")[0]);
    return true;
  }
}
