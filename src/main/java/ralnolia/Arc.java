/*
 * A circular arc element: it reuses Circle for the centre M and the start P and adds the direction
 * point D, which is drawn, listed in data, saved by writeData and read back by create.
 */
package ralnolia;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.util.Vector;

/**
 * The circle around M through the start P, drawn from P counter-clockwise to the ray from M
 * towards D; as a Circle it is the whole circle.
 */
public class Arc extends Circle {

  /** the point that gives the direction of the end */
  public Point D;

  public Arc() {
    initArc();
  }

  public Arc(String userName, int pktNumber, Point start, Point centre, Point direction, int nameBase) {
    // Circle takes the centre before the start point.
    super(userName, pktNumber, centre, start, nameBase);
    D = direction;
    initArc();
  }

  public void initArc() {
    lighting = new Color(160, 0, 255);
    typeString = "arc";
    setElementName(Ralnolia.language.getString("arc_element_name"));
  }

  public Point getStart() {
    return P;
  }

  public Point getDirection() {
    return D;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public Vector data() {
    Vector v = super.data();
    v.addElement(D);
    return v;
  }

  public Shape shape(JBoardPane jbp, int type) {
    Coordinates c = jbp.user2screen(M.getUser());
    double r = getRadius() * jbp.scale, start = getDEG(M, P);
    // The box is the circle's square on screen around the centre; the extent is the
    // counter-clockwise angle from P to D, e.g. start 300 and end 30 give (30-300+360)%360 = 90.
    return new Arc2D.Double(c.getWidth() - r, c.getHeight() - r, 2 * r, 2 * r, start, (getDEG(M, D) - start + 360) % 360, type);
  }

  public void generateName(ElementSet set) {
    setName(Line.freeName(set, "b"));
  }

  public String description() {
    return generateDesc(Ralnolia.language.getString("arc_description"));
  }

  public String shortInfo() {
    return generateShort(Ralnolia.language.getString("arc_short"));
  }

  public String writeData(String tab) {
    return super.writeData(tab) + tab + "<direction>" + D.getId() + "</direction>\n ";
  }

  void create(JBoardPane jbp, String data, String name) {
    // Points are found by their saved tags: through for the start, then centre and direction.
    jbp.createArc((Point)Line.find(jbp, data, "through"), (Point)Line.find(jbp, data, "centre"), (Point)Line.find(jbp, data, "direction"), name, false);
  }
}
