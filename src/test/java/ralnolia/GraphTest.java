/*
 * Tests the dialogs that create expression-driven elements (graphs of y = f(x), parameter curves,
 * CAS points and circles of typed radius) and checks how these elements sample and write
 * themselves. Each test builds a full Ralnolia with an 800 by 600 board. dialog finds the visible
 * JFrameDialog, apply types field values and presses apply, and every window is disposed after
 * each test so that the next test finds only its own dialog.
 */
package ralnolia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GraphTest {

  Ralnolia r = new Ralnolia();
  JBoardPane b;

  {
    r.init();
    b = r.board;
    b.setSize(800, 600);
  }

  @AfterEach
  void close() {
    for (Window w : Window.getWindows()) w.dispose();
  }

  /** the dialog the program opened last */
  JFrameDialog dialog() {
    JFrameDialog d = null;
    // The last visible JFrameDialog in the window list wins; null if none is visible.
    for (Window w : Window.getWindows()) if (w instanceof JFrameDialog && w.isVisible()) d = (JFrameDialog)w;
    return d;
  }

  /** types the values into the dialog's fields and presses apply */
  JContentGraph apply(JFrameDialog d, String... values) {
    JContentGraph c = (JContentGraph)d.getContentVector().get(0);
    for (int i = 0; i < values.length; i++) c.fields[i].setText(values[i]);
    d.getApply().doClick();
    return c;
  }

  void mouse(int id, int x, int y) {
    MouseEvent e = new MouseEvent(b, id, 0, 0, x, y, 1, false);
    if (id == MouseEvent.MOUSE_PRESSED) b.mousePressed(e);
    else b.mouseDragged(e);
  }

  /** every sampled point lies on y = k x; returns how many there are */
  int onLine(Vector v, double k) {
    int n = 0;
    for (int i = 0; i < v.size(); i++) {
      Coordinates c = (Coordinates)v.get(i);
      // Every sample must be a Coordinates; a null entry would throw here.
      assertEquals(k * c.getWidth(), c.getHeight(), 1e-9);
      n++;
    }
    return n;
  }

  @Test
  void graphOfXTimesZOfAFollowsA() {
    // Pixel (440, 220) is user (1, 2), so Z(A) = 2 and the graph is y = 2x.
    b.createPoint(440, 220, null, true); // A at (1, 2)
    r.function("MODE_GRAPH");
    JFrameDialog d = dialog();
    JContentGraph c = apply(d, "x*Z(A)");
    Graph g = (Graph)b.element.elements.lastElement();
    assertEquals("f1", g.getName());
    // One sample for every second pixel across 800 pixels gives 401 samples.
    assertEquals(401, onLine(g.sample(b), 2));
    b.setModus(BoardEvent.MODE_MOVE);
    mouse(MouseEvent.MOUSE_PRESSED, 440, 220);
    // Pixel (440, 420) is user (1, -3).
    mouse(MouseEvent.MOUSE_DRAGGED, 440, 420); // A to (1, -3)
    onLine(g.sample(b), -3);
    // Reset restores x^2 in the field, and cancel closes without adding a second graph, leaving A
    // and the graph.
    d.getReset().doClick();
    assertEquals("x^2", c.fields[0].getText());
    d.getCancel().doClick();
    assertFalse(d.isVisible());
    assertEquals(2, b.element.elements.size());
  }

  @Test
  void graphSkipsWhereFGivesNoNumberAndBadInputMakesNothing() {
    JFrameDialog d = b.openDialog(1, null);
    apply(d, "x^(1/2)");
    Vector v = ((Graph)b.element.elements.lastElement()).sample(b);
    for (int i = 0; i < v.size(); i++) {
      // Sample i belongs to screen x = 2i; where user x is negative, the square root gives no
      // number and the sample is null.
      double x = b.screen2user(2 * i, 0).getWidth();
      if (x < 0) assertNull(v.get(i));
      else assertEquals(Math.sqrt(x), ((Coordinates)v.get(i)).getHeight(), 1e-9);
    }
    // An input that does not parse adds no element and shows the graph error message.
    JContentGraph c = apply(d, "x+");
    assertEquals(1, b.element.elements.size());
    assertEquals(Ralnolia.language.getString("jcontentgraph_error"), c.message.getText());
  }

  @Test
  void closeAppliesButRefusedInputKeepsTheDialogOpen() {
    r.function("MODE_CASPOINT");
    JFrameDialog d = dialog();
    JContentGraph c = (JContentGraph)d.getContentVector().get(0);
    c.fields[0].setText("1+");
    // Close applies first, so refused input keeps the dialog open with the xy error message.
    d.getClose().doClick();
    assertTrue(d.isVisible());
    assertEquals(Ralnolia.language.getString("jcontentxy_error"), c.message.getText());
    c.fields[0].setText("1");
    c.fields[1].setText("2");
    d.getClose().doClick();
    assertFalse(d.isVisible());
    assertEquals(1, b.element.point.size());
  }

  @Test
  void parameterCurveIsSampledOverItsRange() {
    r.function("MODE_PARAMETERCURVE");
    // t runs from 0 to 1/2 in 200 steps of 0.0025, which gives 201 samples.
    apply(dialog(), "2*t", "t^3", "0", "1/2");
    Vector v = ((ParameterCurve)b.element.elements.lastElement()).sample(b);
    assertEquals(201, v.size());
    for (int i = 0; i < v.size(); i++) {
      double t = 0.5 * i / 200;
      Coordinates c = (Coordinates)v.get(i);
      assertEquals(2 * t, c.getWidth(), 1e-9);
      assertEquals(t * t * t, c.getHeight(), 1e-9);
    }
  }

  @Test
  void circleOfTypedRadiusAroundClickedPoint() {
    r.function("MODE_CIRCLE_CALC");
    // On an empty board this press creates A at user (2, 0).
    mouse(MouseEvent.MOUSE_PRESSED, 480, 300); // a new point A at (2, 0)
    JFrameDialog d = dialog();
    // Z(A) is 0 for A at (2, 0), so the radius is 3/2.
    apply(d, "Z(A)+3/2");
    assertFalse(d.isVisible());
    RadiusCircle c = (RadiusCircle)b.element.circle.lastElement();
    assertSame(b.element.point.get(0), c.getCentre());
    assertEquals(1.5, c.getRadius(), 1e-9);
    // a radius that gives no positive number makes nothing and says so
    mouse(MouseEvent.MOUSE_PRESSED, 480, 300);
    d = dialog();
    // x is no valid radius and gives the value error message.
    JContentGraph v = apply(d, "x");
    assertEquals(Ralnolia.language.getString("jcontentvalue_error"), v.message.getText());
    // 1 - 0 - 2 = -1 is not positive, so the dialog stays and no second circle appears.
    apply(d, "1-Z(A)-2");
    assertTrue(d.isVisible());
    assertEquals(1, b.element.circle.size());
  }

  @Test
  void elementsReadBackWhatTheyWrite() throws Exception {
    b.createPoint(440, 220, null, true);
    b.createGraph("x*Z(A)", null, true);
    b.createParameterCurve("t", "t^2", -1, 3, "k", true);
    b.createCircleCalc((Point)b.element.point.get(0), "Z(A)", null, true);
    JBoardPane b2 = new JBoardPane();
    for (int i = 0; i < b.element.elements.size(); i++) {
      Element e = (Element)b.element.elements.get(i);
      e.setStroke(java.awt.Color.red);
      // Builds the block as a file would hold it, from write, writeData and writeProperties, with
      // the red stroke inside.
      String block = e.write(" ") + "<data>" + e.writeData(" ") + "</data>" + e.writeProperties(" ");
      Element n = i == 0 ? new Point() : i == 1 ? new Graph() : i == 2 ? new ParameterCurve() : new RadiusCircle();
      // parse is called by reflection on each concrete class and must return true after adding the
      // element to b2.
      assertEquals(true, n.getClass().getMethod("parse", JBoardPane.class, String.class).invoke(n, b2, block));
      Element l = (Element)b2.element.elements.lastElement();
      assertEquals(e.getClass(), l.getClass());
      assertEquals(e.getName(), l.getName());
      // The new board gives new ids, so the id is swapped back before the data are compared.
      assertEquals(e.writeData(""), l.writeData("").replace(l.getId(), e.getId()));
      assertEquals(java.awt.Color.red, l.getStroke());
    }
    // With A at (1, 2) the radius Z(A) is 2 on the new board as well.
    assertEquals(2.0, ((Circle)b2.element.circle.get(0)).getRadius(), 1e-9);
  }
}
