/*
 * Covers the algebra side: the CAS dialog that adds numbered input and output sections to an
 * editor, and the Z function that reads a board point inside expressions. The dialog test runs on
 * the Swing event thread because it drives text components. The Z test connects a board to the
 * expression library through the static C.boardName and clears it at the end, since other tests
 * share that static.
 */
package ralnolia;

import static org.junit.jupiter.api.Assertions.*;

import com.pririlix.expression.HObject;
import com.pririlix.lib.C;
import com.pririlix.lib.Scanner;
import com.pririlix.lib.SessionData;
import java.awt.event.MouseEvent;
import org.junit.jupiter.api.Test;

class GASTest {

  /** The expression s parsed and evaluated numerically. */
  static String nev(String s) throws Exception {
    return C.NEV(new Scanner(s).start()).toString();
  }

  /** Types s where the caret is put, as a user would, and presses the button. */
  static String enter(JContentGAS g, int at, String s, javax.swing.JButton button) {
    g.editor.setCaretPosition(0);
    // A negative at means the end of the document.
    g.editor.setCaretPosition(at < 0 ? g.doc.getLength() : at);
    g.editor.replaceSelection(s);
    button.doClick();
    return g.editor.getText();
  }

  @Test
  void dialogEvaluatesThroughItsButtons() throws Exception {
    javax.swing.SwingUtilities.invokeAndWait(() -> {
      Ralnolia r = new Ralnolia();
      r.init();
      r.function("FUNCTION_CAS");
      JFrameDialog d = r.ralnoliaGASDialog;
      JContentGAS g = (JContentGAS)d.getContentVector().get(0);
      // Apply evaluates the last input, writes [OUT n], and opens a new [IN n+1] prompt that ends
      // in a carriage return.
      assertTrue(enter(g, -1, "1+2", d.getApply()).endsWith("[IN 1]\n1+2\n[OUT 1]\n3\n[IN 2]\n\r"));
      // Empty input still gets an empty output and a new prompt.
      assertTrue(enter(g, -1, "", d.getApply()).endsWith("[IN 2]\n\r\n[OUT 2]\n\n[IN 3]\n\r"));
      String t = enter(g, -1, "1+", d.getApply());
      assertTrue(t.endsWith("[IN 3]\n\r1+\n[OUT 3]\n<error>\n[IN 4]\n\r"));
      // Editing an earlier input in place and applying evaluates that section again: 1+1 replaces
      // the error under [OUT 3], and no extra prompt is added.
      assertTrue(enter(g, t.lastIndexOf("1+") + 2, "1", d.getApply()).endsWith("\r1+1\n[OUT 3]\n2\n[IN 4]\n\r"));
      // an output with no prompt after it is replaced, and a prompt follows
      javax.swing.text.Document doc = g.doc;
      // The last 9 characters are "\n", "[IN 4]", "\n" and "\r", so the last prompt is removed.
      assertDoesNotThrow(() -> doc.remove(doc.getLength() - 9, 9));
      assertTrue(enter(g, t.lastIndexOf("1+") + 3, "", d.getApply()).endsWith("\r1+1\n[OUT 3]\n2\n[IN 5]\n\r"));
      // Close evaluates too (x+x gives 2*x) and then disposes the dialog.
      assertTrue(enter(g, -1, "x+x", d.getClose()).endsWith("[OUT 5]\n2*x\n[IN 6]\n\r"));
      assertFalse(d.isDisplayable());
      r.function("FUNCTION_CAS");
      d = r.ralnoliaGASDialog;
      g = (JContentGAS)d.getContentVector().get(0);
      // Cancel disposes the dialog without evaluating.
      assertFalse(enter(g, -1, "5*5", d.getCancel()).contains("[OUT"));
      assertFalse(d.isDisplayable());
    });
  }

  @Test
  void zOfAPointFollowsItsMoveAndTracesIt() throws Exception {
    JBoardPane board = new JBoardPane();
    // Z looks up names on the board whose internalName is set here.
    C.boardName = board.internalName;
    Point a = new Point();
    a.setUser(2, 5);
    board.addElement(a, "A");
    board.addElement(new Element(), "L");
    Point b = new Point();
    SessionData sd = SessionData.currentSessionData();
    sd.currentElement = b;
    // While tracing is on, parsing records each board element it refers to in b's data vector,
    // once even though Z(A) appears twice.
    b.setTraceRalnoLiaElements(true);
    HObject e = new Scanner("Z(A)+Z(A)*3").start();
    b.setTraceRalnoLiaElements(false);
    assertEquals(1, b.getDataVector().size());
    assertSame(a, b.getDataVector().get(0));
    new Scanner("Z(A)").start();
    assertEquals(1, b.getDataVector().size());
    sd.currentElement = null;
    // A is at (2, 5) and Z(A) gives 5, so the result is 6.0.
    assertEquals("6.0", nev("Z(A)+1"));
    board.setModus(BoardEvent.MODE_MOVE);
    // Pixel (480, 100) is A; dragging 80 pixels up raises its y by 2 to 7, so e = 7 + 21 = 28.
    board.mousePressed(new MouseEvent(board, MouseEvent.MOUSE_PRESSED, 0, 0, 480, 100, 1, false));
    board.mouseDragged(new MouseEvent(board, MouseEvent.MOUSE_DRAGGED, 0, 0, 480, 20, 1, false));
    assertEquals("28.0", C.NEV(e).toString());
    a.setName("P");
    // The parsed expression holds the point itself, so a rename shows in its text.
    assertEquals("Z(P)+Z(P)*3", e.toString());
    // L is a plain Element, not a point, so Z fails on it, and Z(3) gives no number.
    assertThrows(Exception.class, () -> nev("Z(L)"));
    assertThrows(NumberFormatException.class, () -> Double.parseDouble(nev("Z(3)")));
    C.boardName = null;
  }
}
