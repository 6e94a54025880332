/*
 * A point bound to a Line at a fraction of the way from its A to its B. A drag is projected onto
 * the segment and clamped to its ends, so the fraction always lies from 0 to 1, and calculate puts
 * the point back at that fraction when the segment's ends move. writeData and parse store the
 * segment's id and the fraction, and rebuild the slider on the board.
 */
package ralnolia;

import java.util.Vector;

/** A point on a segment at a fraction of its length; dragging moves it along the segment only. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class Slider extends Point {

  /** the segment it lies on */
  public Line line;

  /** the fraction of the way from the segment's A to its B, 0 to 1 */
  public double position;

  public Slider() {
    // Every slider carries the type string "slider".
    typeString = "slider";
  }

  public Slider(Line line, double position) {
    this();
    this.line = line;
    this.position = position;
    // The point is placed at once, so this constructor needs a non-null line.
    setUser();
  }

  public Line getLine() {
    return line;
  }

  /** puts the slider back on its segment at its fraction */
  public void setUser() {
    Point a = line.getA(), b = line.getB();
    // With A at (0, 0), B at (4, 2) and position 0.25, the point lands at (1, 0.5).
    super.setUser(a.getUserX() + position * (b.getUserX() - a.getUserX()), a.getUserY() + position * (b.getUserY() - a.getUserY()));
  }

  /** moves the slider to the point of its segment nearest to (x, y) */
  public void setUser(double x, double y) {
    // The no-argument constructor leaves line null, so until a line is set the point moves freely.
    if (line == null) {
      super.setUser(x, y);
      return;
    }
    Point a = line.getA(), b = line.getB();
    double dx = b.getUserX() - a.getUserX(), dy = b.getUserY() - a.getUserY(), l = dx * dx + dy * dy;
    // The fraction is the projection ((P − A)·(B − A)) / |B − A|², clamped to 0..1; with A(0, 0),
    // B(4, 0) and a drag to (5, 3) it is 20/16 = 1.25, clamped to 1, so the point sits at (4, 0).
    // A segment of length 0 gives 0.
    position = l == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.getUserX()) * dx + (y - a.getUserY()) * dy) / l));
    setUser();
  }

  public void calculate(boolean b) {
    // The slider is active only while its line exists; it is placed again before super.calculate
    // so that the point follows moved ends.
    setActive(line.exists());
    setUser();
    super.calculate(b);
  }

  public Vector data() {
    Vector v = new Vector();
    // The line is its only input.
    v.addElement(line);
    return v;
  }

  public String description() {
    return generateDesc(Ralnolia.language.getString("slider_description"));
  }

  public String writeData(String tab) {
    return tab + "<line>" + line.getId() + "</line>\n " + tab + "<position>" + position + "</position>\n ";
  }

  public boolean parse(JBoardPane jbp, String s) {
    try {
      String data = tag(s, "data")[1];
      // A temporary slider turns the stored fraction into a position; createSlider then makes the
      // real one, and the properties go onto the last point of the board, which createSlider is
      // expected to have added. Any failure gives false.
      Slider p = new Slider((Line)Line.find(jbp, data, "line"), Double.parseDouble(tag(data, "position")[1]));
      jbp.createSlider(p.line, p.getUser(), tag(s, "name")[1], false);
      ((Point)jbp.element.point.lastElement()).parseProperties(tag(s, "data")[0]);
      return true;
    }
    catch (Exception e) {
      return false;
    }
  }
}
