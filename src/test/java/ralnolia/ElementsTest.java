/*
 * Drives a JBoardPane through simulated mouse presses and drags given in user coordinates, then
 * checks the elements the board builds: intersections, rays, arcs, sliders, traces, SVG and script
 * output, and point groups. The helpers ev, sx and sy turn a user point into a pixel, clicks sets
 * a mode and presses each coordinate pair, and drag does press, drag and release in move mode.
 * JUnit makes a fresh instance for every test, so each test starts on its own empty board.
 */
package ralnolia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ElementsTest {

  JBoardPane b = new JBoardPane();

  {
    // sx and sy put the user origin at the centre (400, 300) of this 800 by 600 area with 40
    // pixels per unit, and the asserted positions depend on that.
    b.setSize(800, 600);
  }

  MouseEvent ev(double x, double y) {
    // The event is always tagged MOUSE_PRESSED, even when drag passes it to mouseDragged or
    // mouseReleased; only its pixel position is varied.
    return new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, 0, sx(x), sy(y), 1, false);
  }

  int sx(double x) {
    // x = 2 gives 480 and x = -3 gives 280.
    return (int)Math.round(400 + 40 * x);
  }

  int sy(double y) {
    // Screen y grows downward, so user y is subtracted: y = 2 gives 220 and y = -2 gives 380.
    return (int)Math.round(300 - 40 * y);
  }

  /** clicks the user positions x0, y0, x1, y1 ... in the mode */
  void clicks(int mode, double... xy) {
    b.setModus(mode);
    // xy must hold an even count; a lone trailing value makes xy[i + 1] throw.
    for (int i = 0; i < xy.length; i += 2) b.mousePressed(ev(xy[i], xy[i + 1]));
  }

  void drag(double x0, double y0, double x1, double y1) {
    b.setModus(BoardEvent.MODE_MOVE);
    b.mousePressed(ev(x0, y0));
    b.mouseDragged(ev(x1, y1));
    b.mouseReleased(ev(x1, y1));
  }

  Intersection last() {
    // The cast assumes the newest element is the intersection just clicked.
    return (Intersection)b.element.elements.lastElement();
  }

  void at(Point p, double x, double y) {
    assertTrue(p.exists());
    assertEquals(x, p.getUserX(), 1e-9);
    assertEquals(y, p.getUserY(), 1e-9);
  }

  @Test
  void lineAndCircleMeetInTheLinesDirectionAndNotWhenApart() {
    clicks(BoardEvent.MODE_LINE_SEGMENT, -3, 0, 3, 0);
    clicks(BoardEvent.MODE_CIRCLE, 0, 0, 0, 2);
    clicks(BoardEvent.MODE_INTERSECTION, -1, 0, 0, -2);
    Intersection x = last();
    assertEquals(1, x.getType());
    // The segment y = 0 and the circle of radius 2 meet at (2, 0) and (-2, 0), and A is the one
    // lying further along the segment's direction from (-3, 0) to (3, 0).
    at(x.getA(), 2, 0);
    at(x.getB(), -2, 0);
    // The centre moves to (0, 3) while the rim point stays at (0, 2), so the radius is 1 and the
    // circle stays clear of y = 0.
    drag(0, 0, 0, 3);
    assertFalse(x.getA().exists() || x.getB().exists());
    // At (0, 0.5) the radius is 1.5, so x = ±sqrt(2.25 - 0.25) = ±sqrt(2).
    drag(0, 3, 0, 0.5);
    at(x.getA(), Math.sqrt(2), 0);
    at(x.getB(), -Math.sqrt(2), 0);
  }

  @Test
  void circlesMeetWithARightOfTheCentresAndNotWhenInside() {
    // The first circle has centre (0, 0) and radius 2, the second centre (2, 0) and radius 1;
    // subtracting their equations gives 4x - 4 = 3, so x = 1.75 and y = ±sqrt(4 - 3.0625) =
    // ±sqrt(15)/4.
    clicks(BoardEvent.MODE_CIRCLE, 0, 0, 0, 2, 2, 0, 3, 0);
    clicks(BoardEvent.MODE_INTERSECTION, -2, 0, 2, -1);
    Intersection x = last();
    assertEquals(2, x.getType());
    at(x.getA(), 1.75, -Math.sqrt(15) / 4);
    at(x.getB(), 1.75, Math.sqrt(15) / 4);
    // The second circle becomes radius 5 about (2, 0), and the first lies wholly inside it.
    drag(3, 0, 2, 5);
    assertFalse(x.getA().exists() || x.getB().exists());
    drag(2, 5, 3, 0);
    at(x.getA(), 1.75, -Math.sqrt(15) / 4);
  }

  @Test
  void linesMeetOnTheSphereAndNotWhenParallel() {
    clicks(BoardEvent.MODE_LINE_SEGMENT, -3, 0, 3, 0, 1, 1, 2, 3);
    clicks(BoardEvent.MODE_INTERSECTION, -1, 0, 1.5, 2);
    Intersection x = last();
    assertEquals(0, x.getType());
    // The second line is y = 2x - 1, which meets y = 0 at x = 0.5, outside the second segment's
    // span from x = 1 to 2; for two lines both results are the same point.
    at(x.getA(), 0.5, 0);
    at(x.getB(), 0.5, 0);
    // Both lines are now horizontal (y = 0 and y = 1), so there is no intersection.
    drag(2, 3, 2, 1);
    assertFalse(x.getA().exists());
    drag(2, 1, 2, 3);
    at(x.getA(), 0.5, 0);
    // At that pixel a point and two lines overlap, and getElementAt must return the point.
    assertSame(x.getA(), b.getElementAt(sx(0.5), sy(0)));
  }

  @Test
  void rayAndCircleFollowADraggedPoint() {
    clicks(BoardEvent.MODE_LINE_RAY, 0, 0, 2, 0);
    clicks(BoardEvent.MODE_CIRCLE, 0, 0, 2, 0);
    // The ray and the circle share the point at (2, 0), so both follow it: the ray now points up
    // from the origin, and the circle has radius 3.
    drag(2, 0, 0, 3);
    assertTrue(b.getElementAt(sx(0), sy(1.5)) instanceof Line);
    assertTrue(b.getElementAt(sx(0), sy(6)) instanceof Line);
    // Behind the ray's start there is nothing to hit.
    assertNull(b.getElementAt(sx(0), sy(-2)));
    assertTrue(b.getElementAt(sx(-3), sy(0)) instanceof Circle);
    assertNull(b.getElementAt(sx(1), sy(0)));
  }

  @Test
  void arcRunsCounterClockwiseFromStartToDirection() {
    // Centre (0, 0), start (2, 0), direction towards (0, -3): counter-clockwise from 0 to 270
    // degrees, passing (0, 2) but not 315 degrees.
    clicks(BoardEvent.MODE_ARC, 0, 0, 2, 0, 0, -3);
    assertTrue(b.getElementAt(sx(0), sy(2)) instanceof Arc);
    assertNull(b.getElementAt(sx(Math.sqrt(2)), sy(-Math.sqrt(2))));
  }

  @Test
  void sliderStaysOnItsSegment() {
    clicks(BoardEvent.MODE_LINE_SEGMENT, 0, 0, 4, 0);
    clicks(BoardEvent.MODE_SLIDER, 1, 0);
    Slider s = (Slider)b.element.point.lastElement();
    at(s, 1, 0);
    drag(1, 0, 3, 2);
    // A drag to (3, 2) is projected onto the segment and lands at (3, 0).
    at(s, 3, 0);
    drag(4, 0, 0, 4);
    // The slider keeps its 3/4 share of the segment, which now runs from (0, 0) to (0, 4).
    at(s, 0, 3);
  }

  int paintedAt(int x, int y) {
    BufferedImage i = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
    b.paint(i.getGraphics());
    // The mask drops the alpha byte so that the result compares with plain white.
    return i.getRGB(x, y) & 0xffffff;
  }

  @Test
  void traceIsLeftAndCleared() {
    clicks(BoardEvent.MODE_LINE_SEGMENT, 0, 0, 4, 0);
    ((Line)b.element.line.lastElement()).setTrace(true);
    // With trace on, dragging the end through (4, 2) leaves a copy of the segment from (0, 0) to
    // (4, 2), whose midpoint (2, 1) is the pixel checked; no release is sent.
    b.setModus(BoardEvent.MODE_MOVE);
    b.mousePressed(ev(4, 0));
    b.mouseDragged(ev(4, 2));
    b.mouseDragged(ev(4, 4));
    assertNotEquals(0xffffff, paintedAt(sx(2), sy(1)));
    b.clearTrace();
    assertEquals(0xffffff, paintedAt(sx(2), sy(1)));
  }

  @Test
  void svgAndScriptLinkKeepTheWholeName() {
    clicks(BoardEvent.MODE_POINT, 0, 0);
    Point a = (Point)b.element.point.get(0);
    // The text after the marker must survive: the result ends with the marker, the closing anchor
    // and the trailing b.
    assertTrue(a.insertJS("a{THIS}b").endsWith("{THIS}</a>b"));
    a.setName(new String(""));
    // With an empty name, the text element has no content before its closing tag.
    assertTrue(a.svg().endsWith("\"></text>\n"));
  }

  @Test
  void groupsGainAndLosePoints() {
    // On an empty board these clicks add points at (0, 0) and (1, 1) and put both in one group;
    // clicking (0, 0) again gives that point a second group, G2.
    clicks(BoardEvent.MODE_GROUP_ON, 0, 0, 1, 1);
    clicks(BoardEvent.MODE_GROUP_ON, 0, 0);
    Point a = (Point)b.element.point.get(0);
    Group g1 = (Group)a.getGroups().get(0);
    assertEquals(2, g1.points.size());
    assertEquals("G2", ((Group)a.getGroups().lastElement()).getName());
    // Group off removes only the point's latest group, so g1 is its last again.
    clicks(BoardEvent.MODE_GROUP_OFF, 0, 0);
    assertEquals(g1, a.getGroups().lastElement());
  }
}
