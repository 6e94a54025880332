package ralnolia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.util.Vector;

/**
 * A circle around M through P, or whose radius is the length of the segment l1, or the sum of
 * the lengths of l1 and l2.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class Circle extends Element {

  /** the centre */
  public Point M;

  /** the point it goes through, null when the segments give the radius */
  public Point P;

  /** the segments whose lengths add up to the radius */
  public Line l1, l2;

  public Circle() {
    initCircle();
  }

  public Circle(String userName, int pktNumber, Point centre, Point through, int nameBase) {
    super(userName, pktNumber, nameBase);
    M = centre;
    P = through;
    initCircle();
  }

  public Circle(String userName, int pktNumber, Point centre, Line l, int nameBase) {
    super(userName, pktNumber, nameBase);
    M = centre;
    l1 = l;
    initCircle();
  }

  public Circle(String userName, int pktNumber, Point centre, Line a, Line b, int nameBase) {
    super(userName, pktNumber, nameBase);
    M = centre;
    l1 = a;
    l2 = b;
    initCircle();
  }

  public void initCircle() {
    fill = new Color(0, 0, 0, 0);
    lighting = new Color(255, 0, 255);
    typeString = "circle";
    setElementName(Ralnolia.language.getString("circle_element_name"));
  }

  public Point getCentre() {
    return M;
  }

  public Point getThrough() {
    return P;
  }

  /** the radius in user units */
  public double getRadius() {
    if (P != null) return M.userDistance(P);
    return l1.getA().userDistance(l1.getB()) + (l2 == null ? 0 : l2.getA().userDistance(l2.getB()));
  }

  public Vector data() {
    Vector v = new Vector();
    Element[] e = {M, P, l1, l2};
    for (int i = 0; i < e.length; i++) if (e[i] != null) v.addElement(e[i]);
    return v;
  }

  public boolean exists() {
    Vector v = data();
    for (int i = 0; i < v.size(); i++) if (!((Element)v.get(i)).exists()) return false;
    return true;
  }

  public Coordinates getTextAnchor() {
    return M.getUser();
  }

  /** the screen shape; an arc is closed by its radii for Arc2D.PIE */
  public Shape shape(JBoardPane jbp, int type) {
    Coordinates c = jbp.user2screen(M.getUser());
    double r = getRadius() * jbp.scale;
    return new Ellipse2D.Double(c.getWidth() - r, c.getHeight() - r, 2 * r, 2 * r);
  }

  public void draw(Graphics2D g2, JBoardPane jbp) {
    if (!exists() || !isVisible()) return;
    if (!isDraft()) {
      g2.setColor(getFill());
      g2.fill(shape(jbp, Arc2D.PIE));
    }
    g2.setStroke(jbp.setStroke(getStrokeWidth(), getDash()));
    g2.setColor(isDraft() ? getDraftColor() : isMode() ? getLighting() : getStroke());
    g2.draw(shape(jbp, Arc2D.OPEN));
  }

  /** highlights the circle when the mouse is within area pixels of its line */
  public void mouseMoved(MouseEvent e) {
    setMode(exists() && new BasicStroke(2 * area).createStrokedShape(shape((JBoardPane)e.getSource(), Arc2D.OPEN)).contains(e.getX(), e.getY()));
  }

  public void generateName(ElementSet set) {
    setName(Line.freeName(set, "c"));
  }

  public String description() {
    return generateDesc(Ralnolia.language.getString("circle_description"));
  }

  public String shortInfo() {
    return generateShort(Ralnolia.language.getString("circle_short"));
  }

  public String writeData(String tab) {
    return tab + "<centre>" + M.getId() + "</centre>\n " + tab + "<through>" + P.getId() + "</through>\n ";
  }

  /** makes the circle through the board's create method */
  void create(JBoardPane jbp, String data, String name) {
    jbp.createCircle((Point)Line.find(jbp, data, "centre"), (Point)Line.find(jbp, data, "through"), name, false);
  }

  public boolean parse(JBoardPane jbp, String s) {
    try {
      create(jbp, tag(s, "data")[1], tag(s, "name")[1]);
      ((Element)jbp.element.circle.lastElement()).parseProperties(tag(s, "data")[0]);
      return true;
    }
    catch (Exception e) {
      return false;
    }
  }
}
