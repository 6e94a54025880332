/*
 * These tests drive the program's property dialogs the way a user would. Each one builds a
 * Ralnolia, fires a function or a click that opens a JFrameDialog, types into the dialog's fields
 * and presses apply, reset or cancel. It then checks the board, the element or the stored
 * settings. Dialogs are found through the global window list, so every window is disposed after
 * each test. Printing is checked on its own, on a bare board drawn into an image.
 */
package ralnolia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JTextField;
import javax.swing.JToolBar;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PropsTest {

  static JFrameDialog shown() {
    // Returns the first visible JFrameDialog, or null if there is none, so each test must leave
    // only one dialog visible at a time.
    for (Window w : Window.getWindows()) if (w instanceof JFrameDialog && w.isVisible()) return (JFrameDialog)w;
    return null;
  }

  @AfterEach
  void close() {
    // Disposing every window after each test keeps shown() from finding a dialog left over from an
    // earlier test.
    for (Window w : Window.getWindows()) w.dispose();
  }

  static Ralnolia program() {
    Ralnolia r = new Ralnolia();
    r.init();
    // The point sits at screen 440,260, which is exactly where the edit click below lands.
    r.board.createPoint(440, 260, null, true);
    return r;
  }

  static JTextField field(JFrameDialog d, String key) {
    // The cast assumes the dialog's field under this key is a text field.
    return (JTextField)d.jce.fields.get(key);
  }

  @Test
  void editDialogChangesTheClickedElement() {
    Ralnolia r = program();
    Point a = (Point)r.board.element.point.get(0);
    r.function("MODE_EDIT");
    r.board.click(440, 260);
    JFrameDialog d = shown();
    String old = field(d, "stroke").getText();
    field(d, "stroke").setText("#00FF00");
    d.getReset().doClick();
    assertEquals(old, field(d, "stroke").getText());
    field(d, "stroke").setText("#00FF00");
    field(d, "name").setText("P<value>Z(A)</value>");
    field(d, "x").setText("3");
    d.getApply().doClick();
    assertEquals(Color.green, a.getStroke());
    assertEquals("P<value>Z(A)</value>", a.getName());
    assertTrue(a.isTextName());
    assertNotNull(a.getNameText());
    // Setting x to 3 is expected to move the point to screen x 520, and the later click at 520,260
    // depends on that.
    assertEquals(520, a.getScreenX(), 1e-9);
    assertFalse(d.isDisplayable());
    // cancel leaves the element as it was
    r.board.click(520, 260);
    d = shown();
    field(d, "name").setText("Q");
    d.getCancel().doClick();
    assertEquals("P<value>Z(A)</value>", a.getName());
    assertFalse(d.isDisplayable());
  }

  @Test
  void boardDialogChangesGridAndScale() {
    Ralnolia r = program();
    JBoardPane b = r.board;
    r.function("FUNCTION_BOARD");
    JFrameDialog d = b.ralnoliaBoardDialog;
    JContentCoord c = (JContentCoord)d.getContentVector().get(0);
    JContentGrid g = (JContentGrid)d.getContentVector().get(1);
    g.grid.setSelected(true);
    g.spacing.setText("2");
    c.scale.setText("20");
    c.originX.setText("100");
    d.getApply().doClick();
    assertTrue(b.grid);
    assertEquals(2, b.gridSpacing);
    assertEquals(20, b.scale);
    // After the new scale and origin are applied, the existing point is expected to redraw at
    // screen x 120.
    assertEquals(120, ((Point)b.element.point.get(0)).getScreenX(), 1e-9);
    // a scale that is no positive number is not taken; reset shows the board's value
    c.scale.setText("0");
    d.getApply().doClick();
    assertEquals(20, b.scale);
    d.getReset().doClick();
    // Reset writes the board's scale back into the field as a double, so it shows "20.0" rather
    // than "20".
    assertEquals("20.0", c.scale.getText());
    d.getCancel().doClick();
    assertFalse(d.isDisplayable());
  }

  @Test
  void boardPrintsScaledToThePage() {
    JBoardPane b = new JBoardPane();
    b.setSize(800, 600);
    b.background = Color.yellow;
    BufferedImage img = new BufferedImage(612, 792, BufferedImage.TYPE_INT_ARGB);
    PageFormat pf = new PageFormat();
    assertEquals(Printable.PAGE_EXISTS, b.print(img.createGraphics(), pf, 0));
    assertEquals(Printable.NO_SUCH_PAGE, b.print(img.createGraphics(), pf, 1));
    // 800 x 600 fills the page width of 468: 468 x 351
    assertEquals(Color.yellow.getRGB(), img.getRGB(72 + 465, 72 + 348));
    assertEquals(0, img.getRGB(72 + 465, 72 + 355));
    assertEquals(0, img.getRGB(70, 70));
  }

  @Test
  void toolBarIsRebuiltFromTheChangedSetting() {
    Ralnolia r = new Ralnolia();
    r.init();
    r.function("FUNCTION_PREFERENCES");
    JFrameDialog d = shown();
    JContentConfig.ToolBarConfig t = ((JContentConfig)d.getContentVector().get(0)).configToolBar1;
    // Every function offered in the list must be either a separator or a function the program
    // implements.
    for (int i = 0; i < t.functions.getItemCount(); i++) {
      int code = ((Integer)t.functions.getItemAt(i)).intValue();
      assertTrue(code == BoardEvent.SEPARATOR || Ralnolia.isImplemented(new BoardEvent().getKey(code)));
    }
    int size = r.toolBar1.size();
    t.list.setSelectedIndex(0);
    t.functions.setSelectedItem(Integer.valueOf(BoardEvent.MODE_EDIT));
    // This sequence of button presses is expected to leave MODE_EDIT first, move FUNCTION_NEW to
    // second, and keep the list length at size.
    t.buttons[0].doClick();
    t.buttons[2].doClick();
    t.list.setSelectedIndex(size);
    t.buttons[1].doClick();
    // The live toolbar setting must not change until apply is pressed.
    assertEquals(BoardEvent.FUNCTION_NEW, r.toolBar1.get(0));
    d.getApply().doClick();
    assertEquals(BoardEvent.MODE_EDIT, r.toolBar1.get(0));
    assertEquals(BoardEvent.FUNCTION_NEW, r.toolBar1.get(1));
    assertEquals(size, r.toolBar1.size());
    JToolBar tb = (JToolBar)r.toolBars.getComponent(0);
    assertEquals("MODE_EDIT", ((javax.swing.JButton)tb.getComponent(0)).getActionCommand());
    // cancel drops a change
    t.buttons[1].doClick();
    d.getCancel().doClick();
    // After cancel, the list model is expected to be back at the applied length, size, dropping
    // the edit just made.
    assertEquals(size, t.model.size());
    assertFalse(d.isDisplayable());
  }
}
