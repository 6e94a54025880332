/*
 * Checks expression-driven labels and points: CAS points whose coordinates follow point A, texts
 * whose value tags are computed again, labels hung on A, the status line and the description
 * window. The constructor creates A at user (2, 5) with a click, so every test starts with that
 * one point. mouse sends events through dispatchEvent so that the board's registered listeners get
 * them, and dragA moves A and then paints once off-screen before any screen position is read.
 */
package ralnolia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JEditorPane;
import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LabelTest {

  Ralnolia r = new Ralnolia();
  JBoardPane b;
  Point a;

  LabelTest() {
    r.init();
    b = r.board;
    b.setSize(800, 600);
    b.setModus(BoardEvent.MODE_POINT);
    mouse(MouseEvent.MOUSE_PRESSED, 2, 5);
    a = (Point)b.element.point.get(0);
  }

  @AfterEach
  void dispose() {
    for (Window w : Window.getWindows()) w.dispose();
  }

  /** a mouse event at user (x, y), moved by dx, dy pixels */
  void mouse(int id, double x, double y, int... d) {
    Coordinates s = b.user2screen(new Coordinates(x, y));
    // A nonempty d must hold both dx and dy; a single value makes d[1] throw.
    int dx = d.length > 0 ? d[0] : 0, dy = d.length > 0 ? d[1] : 0;
    b.dispatchEvent(new MouseEvent(b, id, 0, InputEvent.BUTTON1_DOWN_MASK, b.round(s.getWidth()) + dx, b.round(s.getHeight()) + dy, 1, false, MouseEvent.BUTTON1));
  }

  void dragA(double x, double y) {
    b.setModus(BoardEvent.MODE_MOVE);
    mouse(MouseEvent.MOUSE_PRESSED, a.getUserX(), a.getUserY());
    mouse(MouseEvent.MOUSE_DRAGGED, x, y);
    mouse(MouseEvent.MOUSE_RELEASED, x, y);
    b.paintComponent(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB).createGraphics());
  }

  /** the open dialog's panel, after its field values are set */
  JContentGraph dialog(String... values) {
    for (Window w : Window.getWindows()) {
      // The first showing dialog gets the values, apply and disposal; its panel is returned so
      // that its message can still be read.
      if (w instanceof JFrameDialog && w.isShowing()) {
        JContentGraph p = (JContentGraph)((JFrameDialog)w).getContentVector().get(0);
        for (int i = 0; i < values.length; i++) p.fields[i].setText(values[i]);
        ((JFrameDialog)w).getApply().doClick();
        w.dispose();
        return p;
      }
    }
    return null;
  }

  String values(Text t) {
    return String.join("", t.values);
  }

  @Test
  void casPointFollowsA() {
    r.function("MODE_CASPOINT");
    dialog("Z(A)", "Z(A)+1");
    // A already exists, so the CAS point is named B.
    CASPoint c = (CASPoint)b.element.point.get(1);
    assertEquals("B", c.getName());
    // Z(A) = 5 gives x = 5 and y = 6, at screen x 400 + 40 * 5 = 600.
    assertEquals(5, c.getUserX(), 1e-9);
    assertEquals(6, c.getUserY(), 1e-9);
    assertEquals(600, c.getScreenX(), 1e-9);
    assertTrue(c.data().contains(a));
    // With A at (1, 3), B moves to (3, 4), at screen x 520.
    dragA(1, 3);
    assertEquals(3, c.getUserX(), 1e-9);
    assertEquals(4, c.getUserY(), 1e-9);
    assertEquals(520, c.getScreenX(), 1e-9);
    // The text command replaces B's x expression; 3 * 2 = 6.
    r.set("B.sx=Z(A)*2");
    assertEquals(6, c.getUserX(), 1e-9);
  }

  @Test
  void badExpressions() {
    r.function("MODE_CASPOINT");
    JContentGraph p = dialog("1+", "2");
    // Refused input does not use up a point name.
    assertEquals(1, b.element.pointCounter);
    assertEquals(Ralnolia.language.getString("jcontentxy_error"), p.message.getText());
    assertFalse(new CASPoint().parse(b, "<name>C</name><data><x>(1</x><y>2</y></data>"));
    // it parses, but a negative Z(A) gives no number: no point is drawn until it does
    r.function("MODE_CASPOINT");
    // Z(A)^0.5 has no real value while A's y is negative, so B disappears at y = -4 and returns at
    // y = 4 with x = 2.
    dialog("Z(A)^0.5", "0");
    CASPoint c = (CASPoint)b.element.point.get(1);
    dragA(2, -4);
    assertFalse(c.exists());
    dragA(2, 4);
    assertTrue(c.exists());
    assertEquals(2, c.getUserX(), 1e-9);
  }

  @Test
  void textValueFollowsA() {
    b.setModus(BoardEvent.MODE_TEXT);
    // The text is placed at (-3, -3), far from A, so it hangs on nothing.
    mouse(MouseEvent.MOUSE_PRESSED, -3, -3);
    dialog("y = <value>Z(A)</value>");
    Text t = (Text)b.element.text.get(0);
    assertNull(t.getE());
    assertEquals(-3, t.getUser().getWidth(), 1e-9);
    // The value tag is replaced by Z(A) = 5.
    assertEquals("y = 5", values(t));
    dragA(2, 3.5);
    assertEquals("y = 3.5", values(t));
    // a click on the text changes it
    b.setModus(BoardEvent.MODE_TEXT);
    // A press 5 pixels right and 5 up from the text's spot opens that text for editing, so no
    // second text is made.
    mouse(MouseEvent.MOUSE_PRESSED, -3, -3, 5, -5);
    assertSame(t, ((JContentText)dialog("<name>A</name> <cas>1/2+1/3</cas> <term>1/4</term><b>")).text);
    assertEquals(1, b.element.text.size());
    // name gives A's name, cas gives 1/2+1/3 exactly as 5/6, term shows 1/4 with its decimal, and
    // the unknown <b> stays as typed.
    assertEquals("A 5/6 1/4 = 0.25<b>", values(t));
    a.setName("P");
    dragA(2, 3);
    assertEquals("P 5/6 1/4 = 0.25<b>", values(t));
  }

  @Test
  void labelHungOnAMovesWithIt() {
    b.setModus(BoardEvent.MODE_TEXT);
    // Pressing 4 pixels right and 4 up from A hangs the text on A at offset 4/40 = 0.1 user units.
    mouse(MouseEvent.MOUSE_PRESSED, 2, 5, 4, -4);
    dialog("label");
    Text t = (Text)b.element.text.get(0);
    assertSame(a, t.getE());
    assertEquals(0.1, t.getUser().getWidth(), 1e-9);
    dragA(-1, 1);
    // A at (-1, 1) is pixel (360, 260), and the label keeps its offset of (4, -4).
    assertEquals(364, t.getScreen().getWidth(), 1e-9);
    assertEquals(256, t.getScreen().getHeight(), 1e-9);
  }

  @Test
  void statusLineOverAMidpointTellsOfTheConstruction() {
    b.setModus(BoardEvent.MODE_COMPOSITION_MIDPOINT);
    mouse(MouseEvent.MOUSE_PRESSED, 2, 5);
    mouse(MouseEvent.MOUSE_PRESSED, 4, 1);
    // Hovering over the midpoint (3, 3) of A (2, 5) and B (4, 1) puts its construction in the
    // status line.
    mouse(MouseEvent.MOUSE_MOVED, 3, 3);
    assertEquals("Midpoint of A and B", r.status.getText());
  }

  @Test
  void descriptionListsEveryElement() {
    b.createCASPoint("Z(A)", "1", null, true);
    r.function("FUNCTION_DESCRIPTION");
    for (Window w : Window.getWindows()) {
      if (w.isShowing() && ((JFrame)w).getTitle().equals("Description")) {
        String s = editor((JFrame)w).getText();
        // The description must list A before B and give B's expressions.
        assertTrue(s.matches("(?s).*Point A.*CAS point B with x = Z\\(A\\) and y = 1.*"), s);
        return;
      }
    }
    fail();
  }

  /**
   * Depth-first search for the first JEditorPane; a branch that contains one is searched a second
   * time to return it.
   */
  static JEditorPane editor(Container c) {
    for (Component k : c.getComponents()) {
      if (k instanceof JEditorPane) return (JEditorPane)k;
      if (k instanceof Container && editor((Container)k) != null) return editor((Container)k);
    }
    return null;
  }
}
