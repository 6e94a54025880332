package ralnolia;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.Vector;

/**
 * The points where two lines (type 0), a line and a circle (type 1) or two circles (type 2)
 * meet. For a line and a circle A is the point further along the line from its A to its B; for
 * two circles A lies to the right of the direction from the first centre to the second; two
 * lines meet on the sphere in one point, A and B.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class Intersection extends Element {

  /** draws the extensions of the segments to points outside them */
  public boolean constructionLine;

  /** what meets */
  public Element e1, e2;

  public int type;

  Point[] points = {new Point(), new Point()};

  public Intersection() {
    initIntersection();
  }

  public Intersection(String userName, int pktNumber, Line l, Circle c, int type, int nameBase) {
    this(userName, pktNumber, (Element)l, c, type, nameBase);
  }

  public Intersection(String userName, int pktNumber, Circle c1, Circle c2, int type, int nameBase) {
    this(userName, pktNumber, (Element)c1, c2, type, nameBase);
  }

  public Intersection(String userName, int pktNumber, Line l1, Line l2, int type, int nameBase) {
    this(userName, pktNumber, (Element)l1, l2, type, nameBase);
  }

  Intersection(String userName, int pktNumber, Element a, Element b, int type, int nameBase) {
    super(userName, pktNumber, nameBase);
    e1 = a;
    e2 = b;
    this.type = type;
    initIntersection();
    calculate(true);
  }

  public void initIntersection() {
    typeString = "intersection";
    setElementName(Ralnolia.language.getString("intersection_element_name"));
    for (int k = 0; k < 2; k++) {
      points[k].setParent(this);
      points[k].setIntersection(true);
      points[k].setMovable(false);
    }
  }

  public Point getA() {
    return points[0];
  }

  public Point getB() {
    return points[1];
  }

  public Point[] getIntersection() {
    return points;
  }

  /** the points drawn: A alone for two lines */
  public Vector getPoints() {
    Vector v = new Vector();
    for (int k = 0; k < (type == 0 ? 1 : 2); k++) v.addElement(points[k]);
    return v;
  }

  public int getType() {
    return type;
  }

  public Element getElement1() {
    return e1;
  }

  public Element getElement2() {
    return e2;
  }

  public boolean isConstructionLine() {
    return constructionLine;
  }

  public void setConstructionLine(boolean b) {
    constructionLine = b;
  }

  public Vector data() {
    Vector v = new Vector();
    v.addElement(e1);
    v.addElement(e2);
    return v;
  }

  /** computes the points; where nothing meets they become inactive */
  public void calculate(boolean b) {
    double[][] r = type == 0 ? lineLine() : type == 1 ? lineCircle() : circleCircle();
    boolean on = r != null && e1.exists() && e2.exists();
    for (int k = 0; k < 2; k++) {
      points[k].setActive(on);
      if (!on) continue;
      if (type == 0) {
        points[k].setSphere(r[k].clone());
        points[k].sphere2user();
      }
      else {
        points[k].setUser(r[k][0], r[k][1]);
        points[k].user2sphere();
      }
    }
  }

  static double[] sphere(Point p) {
    return p.user2sphere(p.getUserX(), p.getUserY());
  }

  /** the sphere vector of the point where the lines meet, null for parallel lines */
  double[][] lineLine() {
    Line a = (Line)e1, b = (Line)e2;
    double[] p = normVector(cp(cp(sphere(a.A), sphere(a.B)), cp(sphere(b.A), sphere(b.B))));
    if (!(Math.abs(p[2]) > 1e-10)) return null;
    return new double[][] {p, p};
  }

  /** the user coordinates of A and B, null where the line misses the circle */
  double[][] lineCircle() {
    Line l = (Line)e1;
    Circle c = (Circle)e2;
    double ax = l.A.getUserX(), ay = l.A.getUserY(), dx = l.B.getUserX() - ax, dy = l.B.getUserY() - ay;
    double fx = ax - c.getCentre().getUserX(), fy = ay - c.getCentre().getUserY(), r = c.getRadius();
    double a = dx * dx + dy * dy, h = fx * dx + fy * dy, disc = h * h - a * (fx * fx + fy * fy - r * r);
    if (a == 0 || disc < 0) return null;
    double t1 = (-h + Math.sqrt(disc)) / a, t2 = (-h - Math.sqrt(disc)) / a;
    return new double[][] {{ax + t1 * dx, ay + t1 * dy}, {ax + t2 * dx, ay + t2 * dy}};
  }

  /** the user coordinates of A and B, null where the circles do not meet */
  double[][] circleCircle() {
    Circle c1 = (Circle)e1, c2 = (Circle)e2;
    double x1 = c1.getCentre().getUserX(), y1 = c1.getCentre().getUserY();
    double dx = c2.getCentre().getUserX() - x1, dy = c2.getCentre().getUserY() - y1, d = Math.sqrt(dx * dx + dy * dy);
    double r1 = c1.getRadius(), r2 = c2.getRadius(), a = (r1 * r1 - r2 * r2 + d * d) / (2 * d), h2 = r1 * r1 - a * a;
    if (d == 0 || h2 < 0) return null;
    double h = Math.sqrt(h2) / d, px = x1 + a * dx / d, py = y1 + a * dy / d;
    return new double[][] {{px + h * dy, py - h * dx}, {px - h * dy, py + h * dx}};
  }

  public void draw(Graphics2D g2, JBoardPane jbp) {
    if (!isVisible()) return;
    Vector v = getPoints();
    for (int k = 0; k < v.size(); k++) {
      Point p = (Point)v.get(k);
      if (!p.exists()) continue;
      jbp.user2screen(p);
      if (constructionLine && p.isVisible()) {
        extension(g2, jbp, e1, p);
        extension(g2, jbp, e2, p);
      }
      p.draw(g2, jbp);
    }
  }

  /** draws the points without their names */
  public void drawTrace(Graphics2D g2, JBoardPane jbp) {
    if (!isTrace()) return;
    for (int k = 0; k < 2; k++) points[k].setNameDrawed(false);
    draw(g2, jbp);
    for (int k = 0; k < 2; k++) points[k].setNameDrawed(true);
  }

  /** draws the extension of the segment to the point if the point lies outside it */
  void extension(Graphics2D g2, JBoardPane jbp, Element e, Point p) {
    if (!(e instanceof Line) || p.inLine((Line)e)) return;
    Line l = (Line)e;
    Point q = p.linePos(l) < 0 ? l.A : l.B;
    if (q == l.A ? l.first : l.last) return;
    Coordinates c = jbp.user2screen(q.getUser());
    g2.setStroke(jbp.setStroke(1, 4));
    g2.setColor(l.getStroke());
    g2.draw(new Line2D.Double(c.getWidth(), c.getHeight(), p.getScreenX(), p.getScreenY()));
  }

  /** names itself and its points */
  public void generateName(ElementSet set) {
    setName(Line.freeName(set, "x"));
    Vector v = getPoints();
    for (int k = 0; k < v.size(); k++) ((Point)v.get(k)).generateName(set);
  }

  public Element searchName(String s) {
    for (int k = 0; k < 2; k++) if (points[k].getName().equals(s)) return points[k];
    return super.searchName(s);
  }

  public Element searchLoadID(String s) {
    for (int k = 0; k < 2; k++) if (s.equals(points[k].getLoadID())) return points[k];
    return super.searchLoadID(s);
  }

  /** the points get the id with "a" and "b" appended */
  public void setId(String id) {
    super.setId(id);
    points[0].setId(id + "a");
    points[1].setId(id + "b");
  }

  public void setLoadID(String id) {
    super.setLoadID(id);
    points[0].setLoadID(id + "a");
    points[1].setLoadID(id + "b");
  }

  public String description() {
    return generateDesc(Ralnolia.language.getString("intersection_description"));
  }

  public String shortInfo() {
    return generateShort(Ralnolia.language.getString("intersection_short"));
  }

  public String writeData(String tab) {
    return tab + "<input>" + e1.getId() + "</input>\n " + tab + "<input>" + e2.getId() + "</input>\n ";
  }

  /** its properties, then one output block per point with its name, id and properties */
  public String writeProperties(String tab) {
    String s = super.writeProperties(tab);
    for (int k = 0; k < 2; k++) {
      s += tab + "<output>\n" + tab + "\t<name>" + points[k].getName() + "</name>\n" + tab + "\t<id>" + points[k].getId() + "</id>\n";
      s += points[k].writeProperties(tab + "\t") + tab + "</output>\n";
    }
    return s;
  }

  public boolean parse(JBoardPane jbp, String s) {
    try {
      String data = tag(s, "data")[1];
      jbp.createIntersection(Line.find(jbp, data, "input"), Line.find(jbp, tag(data, "input")[0], "input"), tag(s, "name")[1], false);
      Intersection x = (Intersection)jbp.element.elements.lastElement();
      s = tag(s, "data")[0];
      String[] out = new String[2];
      for (int k = 0; k < 2; k++) {
        out[k] = tag(s, "output")[1];
        s = tag(s, "output")[0];
      }
      x.parseProperties(s);
      x.setConstructionLine(Boolean.parseBoolean(tag(out[0], "showconstruction")[1]));
      for (int k = 0; k < 2; k++) {
        x.points[k].setName(tag(out[k], "name")[1]);
        x.points[k].parseProperties(out[k]);
      }
      return true;
    }
    catch (Exception e) {
      return false;
    }
  }
}
