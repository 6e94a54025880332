/*
 * Checks that each composition's outputs follow its inputs when those move. Each test method gets
 * a new instance, and so a fresh board. make clicks user positions in a mode and returns the
 * outputs of the last composition, and move drags a point and updates the board. A click on an
 * existing point reuses it, so indexes into b.element.point count across a test's make calls.
 */
package ralnolia;

import static org.junit.jupiter.api.Assertions.*;
import static ralnolia.BoardEvent.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class CompositionTest {

  /**
   * Within a test the board keeps growing, so later constructions can reuse earlier points.
   */
  JBoardPane b = new JBoardPane();

  /** Clicks the user positions in the mode; returns the outputs of the last element. */
  Vector make(int mode, double... xy) {
    b.setModus(mode);
    // User (x, y) is clicked at screen (400 + 40x, 300 − 40y), rounded; user (2, 4) is pixel (480,
    // 140).
    for (int i = 0; i < xy.length; i += 2) b.click((int)Math.round(400 + 40 * xy[i]), (int)Math.round(300 - 40 * xy[i + 1]));
    Object last = b.element.elements.lastElement();
    // null when the last element is not a Composition.
    return last instanceof Composition ? ((Composition)last).getElements() : null;
  }

  /** Drags the point with the given index to the user position. */
  void move(int i, double x, double y) {
    ((Point)b.element.point.get(i)).setUser(x, y);
    // update recalculates every element that depends on the moved point.
    b.update();
  }

  static void at(Object p, double x, double y) {
    assertEquals(x, ((Point)p).getUserX(), 1e-6);
    assertEquals(y, ((Point)p).getUserY(), 1e-6);
  }

  /** Asserts that the line runs through p with its points d apart in the direction (dx, dy) or against it. */
  static void line(Object o, Point p, double dx, double dy, double d) {
    Line l = (Line)o;
    double ax = l.A.getUserX() - p.getUserX(), ay = l.A.getUserY() - p.getUserY();
    double ux = l.B.getUserX() - l.A.getUserX(), uy = l.B.getUserY() - l.A.getUserY();
    // A zero cross product of (A − p) with (dx, dy) puts the line through p; the next one makes
    // its direction parallel to (dx, dy).
    assertEquals(0, ax * dy - ay * dx, 1e-6);
    assertEquals(0, ux * dy - uy * dx, 1e-6);
    assertEquals(d, Math.hypot(ux, uy), 1e-6);
  }

  @Test
  void pointConstructionsFollowTheirInputs() {
    Vector mid = make(MODE_COMPOSITION_MIDPOINT, 0, 0, 2, 4);
    // The first click reuses point 0 at (0, 0); the centre of (0, 0), (2, 4) and (4, 0) is (2,
    // 1.5), equally far from all three.
    Vector centre = make(MODE_COMPOSITION_CIRCUMCIRCLE_CENTER, 0, 0, 2, 4, 4, 0);
    Vector circle = make(MODE_COMPOSITION_CIRCUMCIRCLE, 0, 0, 2, 4, 4, 0);
    Vector mirror = make(MODE_COMPOSITION_MIRROR_POINT, 0, 0, 2, 4);
    Vector gram = make(MODE_COMPOSITION_PARALLELOGRAM_POINT, 0, 0, 2, 4, 4, 0);
    assertEquals("C", ((Element)mid.get(0)).getName());
    assertNotEquals(((Element)b.element.elements.get(2)).getId(), ((Element)mid.get(0)).getId());
    at(mid.get(0), 1, 2);
    at(centre.get(0), 2, 1.5);
    // Point 0 moves to (2, 0): the midpoint becomes (2, 2), and the circumcentre becomes x = 3
    // from (2, 0) and (4, 0) and y = 2 from (2, 0) and (2, 4).
    move(0, 2, 0);
    at(mid.get(0), 2, 2);
    at(centre.get(0), 3, 2);
    at(circle.get(0), 3, 2);
    assertSame(circle.get(0), ((Circle)circle.get(1)).getCentre());
    assertEquals(Math.sqrt(5), ((Circle)circle.get(1)).getRadius(), 1e-6);
    // (2, 4) reflected through (2, 0) is (2, -4); the parallelogram point is (2, 4) + (4, 0) − (2,
    // 0) = (4, 4).
    at(mirror.get(0), 2, -4);
    at(gram.get(0), 4, 4);
  }

  @Test
  void lineConstructionsFollowTheirInputs() {
    make(MODE_LINE_SEGMENT, 0, 0, 4, 0);
    // The click at (1, 3) makes point 2, p, and the click at (3, 0) picks the segment.
    Vector parallel = make(MODE_COMPOSITION_PARALLEL, 1, 3, 3, 0);
    Point p = (Point)b.element.point.get(2);
    Vector normal = make(MODE_COMPOSITION_NORMAL, 3, 0, 1, 3);
    Vector mirror = make(MODE_COMPOSITION_MIRROR_LINE, 1, 3, 3, 0);
    Vector perp = make(MODE_COMPOSITION_PERPENDICULAR, 3, 0, 1, 3);
    Vector foot = make(MODE_COMPOSITION_PERPENDICULAR_POINT, 1, 3, 3, 0);
    at(mirror.get(0), 1, -3);
    // The segment's B moves to (4, 4), so the segment runs along y = x, and p moves to (0, 2).
    move(1, 4, 4);
    move(2, 0, 2);
    // The parallel through p now runs along (1, 1) and the normal along (1, -1).
    line(parallel.get(0), p, 1, 1, 1);
    assertSame(p, ((Line)parallel.get(0)).A);
    line(normal.get(0), p, 1, -1, ((Line)normal.get(0)).A.userDistance(((Line)normal.get(0)).B));
    // p (0, 2) reflected in y = x is (2, 0), and its foot on that line is (1, 1).
    at(mirror.get(0), 2, 0);
    at(perp.get(0), 1, 1);
    assertSame(p, ((Line)perp.get(1)).A);
    assertSame(perp.get(0), ((Line)perp.get(1)).B);
    at(foot.get(0), 1, 1);
  }

  @Test
  void arrowParallelCopiesTheArrow() {
    make(MODE_ARROW, 0, 0, 1, 2);
    Vector arrow = make(MODE_COMPOSITION_ARROW_PARALLEL, 0.5, 1, 3, 0);
    // The arrow now runs from (0, 0) to (-2, 1), so its copy from point 2 at (3, 0) ends at (1,
    // 1).
    move(1, -2, 1);
    assertTrue(arrow.get(0) instanceof Arrow);
    assertSame(b.element.point.get(2), ((Line)arrow.get(0)).A);
    assertSame(arrow.get(1), ((Line)arrow.get(0)).B);
    at(arrow.get(1), 1, 1);
  }

  @Test
  void angleConstructionsFollowTheirInputs() {
    // The vertex is the middle click, point 1 at (0, 0); with arms along (1, 0) and (0, 1) the
    // bisector's B is at (r, r), r = √0.5.
    Vector ray = make(MODE_COMPOSITION_BISECTOR, 1, 0, 0, 0, 0, 1);
    Vector sector = make(MODE_COMPOSITION_SECTOR, 0, 0, 2, 0, 0, 3);
    double r = Math.sqrt(0.5);
    assertSame(b.element.point.get(1), ((Line)ray.get(0)).A);
    at(((Line)ray.get(0)).B, r, r);
    // With the arms at 0° and 270° counterclockwise, the bisector turns to 135°, to (-r, r).
    move(2, 0, -1);
    at(((Line)ray.get(0)).B, -r, r);
    // The sector's centre is point 1 and its start point 3 at (2, 0); point 4 moves to (-3, 0), so
    // the end lies at radius 2 along (-1, 0), at (-2, 0).
    move(4, -3, 0);
    assertTrue(sector.get(0) instanceof Arc);
    at(sector.get(1), -2, 0);
    assertSame(b.element.point.get(3), ((Line)sector.get(2)).B);
    assertSame(sector.get(1), ((Line)sector.get(3)).B);
  }

  @Test
  void editableMidpointOnlyAndArrowParallelOnlyOfArrows() {
    make(MODE_LINE_SEGMENT, 0, 0, 4, 0);
    // One click on the segment gives its midpoint (2, 0).
    at(make(MODE_COMPOSITION_MIDPOINT, 1, 0).get(0), 2, 0);
    ((Line)b.element.line.get(0)).setEditable(false);
    assertTrue(make(MODE_COMPOSITION_MIDPOINT, 1, 0).isEmpty());
    ((Line)b.element.line.get(0)).setEditable(true);
    // A plain segment is not an arrow, so the arrow parallel gives no outputs.
    assertTrue(make(MODE_COMPOSITION_ARROW_PARALLEL, 3, 0, 0, 3).isEmpty());
  }
}
