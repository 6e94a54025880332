/*
 * Draws and stores a line element through two points. screenEnds turns A and B into screen ends
 * and pushes an end past the board when first or last is set. draw and mouseMoved both use these
 * ends, so the extended parts are drawn and can be hovered. writeData stores the points' ids and
 * the three flags. parse reads them back, makes the line through create, and then sets the flags
 * on the newest line in the board's line list.
 */
package ralnolia;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.util.Vector;

/**
 * A segment from A to B; extended beyond A (first) and beyond B (last) it is a ray or a
 * straight line.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class Line extends Element {

  /** the points it goes through */
  public Point A, B;

  /** extended beyond A */
  public boolean first;

  /** extended beyond B */
  public boolean last;

  /** a line the user draws; compositions take the midpoint only of such a line */
  public boolean editable = true;

  public Line() {
    initLine();
  }

  public Line(String userName, int pktNumber, Point a, Point b, int nameBase) {
    super(userName, pktNumber, nameBase);
    A = a;
    B = b;
    initLine();
  }

  public void initLine() {
    // draw uses this colour while the mouse is over the line.
    lighting = new Color(255, 128, 0);
    typeString = "line";
    setElementName(Ralnolia.language.getString("line_element_name"));
  }

  public Point getA() {
    return A;
  }

  public Point getB() {
    return B;
  }

  public boolean isEditable() {
    return editable;
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  public boolean isFirst() {
    return first;
  }

  public void setFirst(boolean first) {
    this.first = first;
  }

  public boolean isLast() {
    return last;
  }

  public void setLast(boolean last) {
    this.last = last;
  }

  public Vector data() {
    Vector v = new Vector();
    v.addElement(A);
    v.addElement(B);
    return v;
  }

  public boolean exists() {
    // A line exists only while both of its points exist.
    return A.exists() && B.exists();
  }

  /** the midpoint of A and B */
  public Coordinates getTextAnchor() {
    // The midpoint is taken in user coordinates, not screen coordinates.
    return new Coordinates((A.getUserX() + B.getUserX()) / 2, (A.getUserY() + B.getUserY()) / 2);
  }

  /** the screen ends of what is drawn: A and B, moved beyond the board if first or last */
  public double[] screenEnds(JBoardPane jbp) {
    Coordinates a = jbp.user2screen(A.getUser()), b = jbp.user2screen(B.getUser());
    // The direction from A to B is (dx, dy), and an end is ax + t * dx, ay + t * dy for some t.
    double ax = a.getWidth(), ay = a.getHeight(), dx = b.getWidth() - ax, dy = b.getHeight() - ay;
    double l = Math.sqrt(dx * dx + dy * dy);
    // far is a multiple of AB long enough to reach past the board. For example, A = (0, 0) and B =
    // (10, 0) on a 100 by 100 board give l = 10 and far = (10 + 200) / 10 = 21, so first moves A
    // to x = -210 and last moves B to x = 220. A zero-length segment gives far = 0 and stays a
    // single point.
    double far = l == 0 ? 0 : (Math.abs(ax) + Math.abs(ay) + Math.abs(b.getWidth()) + Math.abs(b.getHeight()) + jbp.getWidth() + jbp.getHeight()) / l;
    double t0 = first ? -far : 0, t1 = last ? 1 + far : 1;
    return new double[] {ax + t0 * dx, ay + t0 * dy, ax + t1 * dx, ay + t1 * dy};
  }

  public void draw(Graphics2D g2, JBoardPane jbp) {
    if (!exists() || !isVisible()) return;
    g2.setStroke(jbp.setStroke(getStrokeWidth(), getDash()));
    // The draft colour comes first, then the highlight colour while the mouse is near, then the
    // stroke colour.
    g2.setColor(isDraft() ? getDraftColor() : isMode() ? getLighting() : getStroke());
    double[] s = screenEnds(jbp);
    g2.draw(new Line2D.Double(s[0], s[1], s[2], s[3]));
  }

  /** highlights the line when the mouse is within area pixels of it */
  public void mouseMoved(MouseEvent e) {
    double[] s = screenEnds((JBoardPane)e.getSource());
    // The distance is measured to the drawn ends, so a ray or a full line highlights along its
    // whole visible length.
    setMode(exists() && Line2D.ptSegDist(s[0], s[1], s[2], s[3], e.getX(), e.getY()) < area);
  }

  public void generateName(ElementSet set) {
    setName(freeName(set, "l"));
  }

  /** the first of the names prefix1, prefix2, ... that no element of the set has */
  static String freeName(ElementSet set, String prefix) {
    // Counts up from 1, so with l1 and l2 already taken the result is l3.
    int i = 1;
    while (set.searchName(prefix + i) != null) i++;
    return prefix + i;
  }

  /** the element whose load id is in the tag of the data; throws if there is none */
  static Element find(JBoardPane jbp, String data, String tag) {
    // Index 1 of the board's parse result for the tag is the load id searched for.
    Element e = jbp.element.searchLoadID(jbp.parse(data, tag)[1]);
    if (e == null) throw new IllegalArgumentException(tag);
    return e;
  }

  public String description() {
    return generateDesc(Ralnolia.language.getString("line_description"));
  }

  public String shortInfo() {
    return generateShort(Ralnolia.language.getString("line_short"));
  }

  public String writeData(String tab) {
    // Stores the points by their ids, which find later searches as load ids when the line is read
    // back.
    return tab + "<a>" + A.getId() + "</a>\n " + tab + "<b>" + B.getId() + "</b>\n " + tab + "<first>" + first + "</first>\n "
        + tab + "<last>" + last + "</last>\n " + tab + "<editable>" + editable + "</editable>\n ";
  }

  /** makes the line through the board's createLine (an arrow through createArrow) */
  void create(JBoardPane jbp, Point a, Point b, String name) {
    // Passes false as the last flag, as parse does; the dialogs pass true when they make elements.
    jbp.createLine(a, b, name, false);
  }

  public boolean parse(JBoardPane jbp, String s) {
    try {
      String data = tag(s, "data")[1];
      // Any missing tag, failed find or wrong cast throws here and makes parse return false before
      // any line is made.
      create(jbp, (Point)find(jbp, data, "a"), (Point)find(jbp, data, "b"), tag(s, "name")[1]);
      // This relies on create having just added the new line as the last element of the board's
      // line list.
      Line l = (Line)jbp.element.line.lastElement();
      l.setFirst(Boolean.parseBoolean(tag(data, "first")[1]));
      l.setLast(Boolean.parseBoolean(tag(data, "last")[1]));
      l.setEditable(Boolean.parseBoolean(tag(data, "editable")[1]));
      // The element's properties are read from part 0 of tag's result for the data tag.
      l.parseProperties(tag(s, "data")[0]);
      return true;
    }
    catch (Exception e) {
      // Every failure, including one after the line was made, shows up only as false.
      return false;
    }
  }
}
