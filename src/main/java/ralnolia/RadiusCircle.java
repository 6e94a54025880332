/*
 * Stores a circle whose radius is a typed expression rather than a second point. The expression is
 * scanned once in the constructor and evaluated on each call to getRadius. exists depends on that
 * value, so the circle appears and disappears as the expression's value changes. Loading goes
 * through the board's createCircleCalc, and a refusal is turned into an exception.
 */
package ralnolia;

import com.pririlix.expression.HObject;

/**
 * A circle around M whose radius is a typed expression (it may name board elements).
 */
public class RadiusCircle extends Circle {

  /** the parsed radius, null if it cannot be parsed */
  public HObject h;

  public RadiusCircle() {
  }

  /** Names of elements of the board C.boardName in the radius resolve. */
  public RadiusCircle(Point centre, String radius) {
    // No second point is given; getRadius supplies the radius.
    super("", 0, centre, (Point)null, 0);
    h = Graph.scan(radius);
  }

  public void initCircle() {
    super.initCircle();
    typeString = "radiuscircle";
  }

  /** the value of the radius expression, NaN when it gives no number */
  public double getRadius() {
    // Evaluated with an empty variable name and 0, since a radius expression has no variable of
    // its own.
    return Graph.value(h, "", 0);
  }

  /** A radius that is no positive number makes the circle not exist. */
  public boolean exists() {
    // NaN fails the > 0 test, so a radius that gives no number also makes the circle not exist.
    return super.exists() && getRadius() > 0;
  }

  public String writeData(String tab) {
    // h is written through its string form, the same text that the board parses back in create.
    return tab + "<centre>" + M.getId() + "</centre>\n " + tab + "<radius>" + h + "</radius>\n ";
  }

  void create(JBoardPane jbp, String data, String name) {
    // A refused circle throws, so loading fails instead of leaving the circle out without notice.
    if (!jbp.createCircleCalc((Point)Line.find(jbp, data, "centre"), jbp.parse(data, "radius")[1], name, false)) throw new IllegalArgumentException(data);
  }
}
