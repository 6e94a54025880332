/*
 * A segment element that draws a filled triangle at its end B after Line draws the segment, and
 * otherwise uses Line's data and saving.
 */
package ralnolia;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;

/** A segment from A to B with a head at B; it is not editable. */
public class Arrow extends Line {

  public Arrow() {
    initArrow();
  }

  public Arrow(String userName, int pktNumber, Point a, Point b, int nameBase) {
    super(userName, pktNumber, a, b, nameBase);
    initArrow();
  }

  public void initArrow() {
    editable = false;
    lighting = new Color(255, 0, 128);
    typeString = "arrow";
    setElementName(Ralnolia.language.getString("arrow_element_name"));
  }

  public void draw(Graphics2D g2, JBoardPane jbp) {
    super.draw(g2, jbp);
    if (!exists() || !isVisible()) return;
    double[] s = screenEnds(jbp);
    double dx = s[2] - s[0], dy = s[3] - s[1], l = Math.sqrt(dx * dx + dy * dy), h = 8 + 2 * getStrokeWidth();
    // A zero-length segment has no direction, and h/l would divide by zero.
    if (l == 0) return;
    dx *= h / l;
    // (dx, dy) now points along the segment with length h, e.g. 10 for stroke width 1.
    dy *= h / l;
    Path2D.Double head = new Path2D.Double();
    head.moveTo(s[2], s[3]);
    head.lineTo(s[2] - dx - dy / 2, s[3] - dy + dx / 2);
    // The base corners lie h back from the tip and h/2 to each side: a rightward arrow ending at
    // (x, y) gets (x-10, y+5) and (x-10, y-5).
    head.lineTo(s[2] - dx + dy / 2, s[3] - dy - dx / 2);
    head.closePath();
    g2.fill(head);
  }

  public void generateName(ElementSet set) {
    setName(freeName(set, "v"));
  }

  public String description() {
    return generateDesc(Ralnolia.language.getString("arrow_description"));
  }

  public String shortInfo() {
    return generateShort(Ralnolia.language.getString("arrow_short"));
  }

  void create(JBoardPane jbp, Point a, Point b, String name) {
    jbp.createArrow(a, b, name, false);
  }
}
