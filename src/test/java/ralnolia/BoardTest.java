/*
 * Drives a JBoardPane through mouse and key events and through Ralnolia's set and get. The board
 * maps screen (400, 300) to user (0, 0) at 40 pixels per unit with y upwards, so pixel (440, 260)
 * is user (1, 1). The tests check point naming and dragging, hex colour parsing, letter shortcuts
 * and property access by name.
 */
package ralnolia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

class BoardTest {

  static void mouse(JBoardPane b, int id, int x, int y) {
    // A moved event carries no button; every other kind carries button 1 held down.
    b.dispatchEvent(new MouseEvent(b, id, 0, id == MouseEvent.MOUSE_MOVED ? 0 : InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
  }

  @Test
  void pointsAreMadeAndDragged() {
    JBoardPane b = new JBoardPane();
    b.setModus(BoardEvent.MODE_POINT);
    mouse(b, MouseEvent.MOUSE_PRESSED, 440, 260);
    // Two clicks in point mode make two points, named A and B in the order they were made.
    mouse(b, MouseEvent.MOUSE_PRESSED, 480, 300);
    Point a = (Point)b.element.point.get(0);
    assertEquals("B", ((Point)b.element.point.get(1)).getName());
    assertEquals("A", a.getName());
    assertEquals(1.0, a.getUserX(), 1e-9);
    assertEquals(1.0, a.getUserY(), 1e-9);
    b.setModus(BoardEvent.MODE_MOVE);
    // A press one pixel off A still catches A; the drag to (360, 220) gives user (-40/40, 80/40) =
    // (-1, 2).
    mouse(b, MouseEvent.MOUSE_PRESSED, 441, 261);
    mouse(b, MouseEvent.MOUSE_DRAGGED, 360, 220);
    mouse(b, MouseEvent.MOUSE_RELEASED, 360, 220);
    assertEquals(-1.0, a.getUserX(), 1e-9);
    assertEquals(2.0, a.getUserY(), 1e-9);
    assertEquals(360, a.getScreenX(), 1e-9);
    // a fixed point stays where it is
    a.setFix(true);
    mouse(b, MouseEvent.MOUSE_PRESSED, 360, 220);
    mouse(b, MouseEvent.MOUSE_DRAGGED, 400, 300);
    assertEquals(-1.0, a.getUserX(), 1e-9);
  }

  @Test
  void parseColorReadsHexColors() {
    JBoardPane b = new JBoardPane();
    Color c = new Color(200, 10, 255, 100);
    // The hex text carries alpha, so the colour comes back with its alpha of 100; five digits and
    // colour names give null.
    assertEquals(c, b.parseColor("#" + b.getHexColor(c)));
    assertEquals(new Color(0, 0, 255), b.parseColor("#0000FF"));
    assertNull(b.parseColor("#12345"));
    assertNull(b.parseColor("blue"));
  }

  @Test
  void keyRunsItsFunction() {
    Ralnolia r = new Ralnolia();
    r.init();
    // Plain L selects the segment mode and sets the help string to the lower-case mode name.
    r.board.keyPressed(new KeyEvent(r.board, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_L, 'l'));
    assertEquals(BoardEvent.MODE_LINE_SEGMENT, r.board.getModus());
    assertEquals("mode_line_segment", r.getHelpString());
    // Shift+M selects the midpoint mode, while plain M selects move.
    r.board.keyPressed(new KeyEvent(r.board, KeyEvent.KEY_PRESSED, 0, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_M, 'M'));
    assertEquals(BoardEvent.MODE_COMPOSITION_MIDPOINT, r.board.getModus());
  }

  @Test
  void setAndGetReachAnElement() {
    Ralnolia r = new Ralnolia();
    r.init();
    // The first point on an empty board is named A, which set and get then reach by name.
    r.board.createPoint(400, 300, null, true);
    r.set("A.strokewidth=5");
    assertEquals("5", r.get("A.strokewidth"));
    assertEquals(5, ((Point)r.board.element.point.get(0)).getStrokeWidth());
    // An unknown name gives an empty string, not an exception.
    assertEquals("", r.get("Z.strokewidth"));
  }
}
