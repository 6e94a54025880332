/*
 * Checks that constructions survive writing and reading. Elements are built through JBoardPane's
 * create methods, saved with the program's save dialog into a JUnit temporary folder, loaded into
 * a second Ralnolia, and compared by the text that write produces. Each test then moves or edits
 * something in the loaded copy, to show that dependencies were rebuilt as links and not only as
 * numbers. Further tests feed read hand-made blocks, including an older file version, broken
 * blocks and unknown tags, and pass text through the export and import dialogs via the system
 * clipboard.
 */
package ralnolia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

@SuppressWarnings({"unchecked", "rawtypes"})
class FilesTest {

  @TempDir
  Path dir;

  static Ralnolia program() {
    Ralnolia r = new Ralnolia();
    // init must run before board, dialogs or function are used.
    r.init();
    return r;
  }

  static Point point(JBoardPane b, double x, double y) {
    // createPoint takes screen pixels, so the user coordinates are mapped first; getWidth and
    // getHeight carry x and y.
    Coordinates c = b.user2screen(new Coordinates(x, y));
    b.createPoint(c.getWidth(), c.getHeight(), null, true);
    return (Point)b.element.point.lastElement();
  }

  /** Saves through the save dialog, opens the file in a new program: it must write the same text. */
  Ralnolia roundTrip(Ralnolia r) {
    // Every call uses the same file name in the per-test folder, so a second round trip in one
    // test would overwrite the first file.
    File f = dir.resolve("c.txt").toFile();
    JFrameDialog d = r.openDialog(9);
    d.jcs.fileName.setText(f.getPath());
    // Close must save to the typed name and dispose the dialog; isDisplayable turns false only
    // after disposal.
    d.getClose().doClick();
    assertFalse(d.isDisplayable());
    Ralnolia r2 = program();
    r2.open(f);
    // Comparing the whole write output catches any property or link lost on the way.
    assertEquals(r.board.write(), r2.board.write());
    return r2;
  }

  @Test
  void pointsWithTheirPropertiesAndImage() throws Exception {
    // The image sits beside the saved file, and its width of 3 after loading shows that imagename
    // was resolved and the image read.
    ImageIO.write(new BufferedImage(3, 3, BufferedImage.TYPE_INT_RGB), "png", dir.resolve("dot.png").toFile());
    Ralnolia r = program();
    Point a = point(r.board, 1.5, -2.25);
    point(r.board, 3, 4);
    String[] props = {"style=7", "fix=true", "imagename=dot.png", "strokewidth=5", "dash=2", "draft=true",
      "draftcolor=#10203040", "fill=#FF000080", "info=it", "showinfo=true", "visible=false", "trace=true", "showcoord=true"};
    // Each entry is split at "=", so a value containing "=" would be cut short.
    for (int i = 0; i < props.length; i++) a.set(props[i].split("=")[0], props[i].split("=")[1]);
    Point a2 = (Point)roundTrip(r).board.element.point.get(0);
    assertEquals(7, a2.getStyle());
    // The hex pairs of #10203040 give red 16, green 32, blue 48 and alpha 64.
    assertEquals(new java.awt.Color(16, 32, 48, 64), a2.getDraftColor());
    assertEquals(3, a2.getImage().getWidth(null));
    // FUNCTION_NEW must empty the board entirely.
    r.function("FUNCTION_NEW");
    assertEquals(0, r.board.element.elements.size());
  }

  @Test
  void linesCirclesIntersectionsSlidersAndGroups() {
    Ralnolia r = program();
    JBoardPane b = r.board;
    Point a = point(b, 0, 0), p = point(b, 2, 0), c = point(b, 0, 2);
    b.setModus(BoardEvent.MODE_LINE_SEGMENT);
    // The current mode decides the kind of line createLine makes: segment, ray, then straight.
    b.createLine(a, p, null, true);
    b.setModus(BoardEvent.MODE_LINE_RAY);
    b.createLine(a, c, null, true);
    b.setModus(BoardEvent.MODE_LINE_STRAIGHT);
    b.createLine(p, c, null, true);
    b.createArrow(c, p, null, true);
    b.createCircle(a, p, null, true);
    b.createArc(p, a, c, null, true);
    b.createIntersection((Element)b.element.line.get(2), (Element)b.element.circle.get(0), null, true);
    // (0.5, 0) lies a quarter of the way along the segment from (0, 0) to (2, 0).
    b.createSlider((Line)b.element.line.get(0), new Coordinates(0.5, 0), null, true);
    b.groupOn(a);
    b.groupOn(c);
    ((Element)b.element.line.get(0)).set("stroke", "#00FF00FF");
    JBoardPane b2 = roundTrip(r).board;
    // dragging a loaded point still moves what hangs on it
    b2.setModus(BoardEvent.MODE_MOVE);
    // Pixel (400, 300) is point a at the origin; a 40-pixel drag upward raises it to y = 1.
    BoardTest.mouse(b2, MouseEvent.MOUSE_PRESSED, 400, 300);
    BoardTest.mouse(b2, MouseEvent.MOUSE_DRAGGED, 400, 260);
    assertEquals(1.0, ((Line)b2.element.line.get(0)).getA().getUserY(), 1e-9);
    // The slider keeps its quarter share of the segment, now from (0, 1) to (2, 0): y = 1 - 0.25 =
    // 0.75.
    assertEquals(0.75, ((Slider)b2.element.elements.get(10)).getUserY(), 1e-9);
  }

  @Test
  void compositionsWithTheirOutputs() {
    Ralnolia r = program();
    JBoardPane b = r.board;
    Vector in = new Vector();
    in.add(point(b, 0, 0));
    in.add(point(b, 2, 4));
    // The midpoint of (0, 0) and (2, 4) is the composition's first output, at (1, 2).
    b.createComposition(BoardEvent.MODE_COMPOSITION_MIDPOINT, in, null, true);
    Element m = (Element)((Composition)b.element.elements.lastElement()).getElements().get(0);
    m.setName("Mid");
    m.set("strokewidth", "6");
    b.setModus(BoardEvent.MODE_LINE_SEGMENT);
    // The segment ends at the composition's output, so the file must keep that link and the
    // output's own name and properties.
    b.createLine((Point)in.get(0), (Point)m, null, true);
    JBoardPane b2 = roundTrip(r).board;
    ((Point)b2.element.point.get(1)).setUser(4, 4);
    // After point 1 moves from (2, 4) to (4, 4), update must recompute the midpoint as (2, 2) and
    // the segment's end must be that point.
    b2.update();
    Point m2 = ((Line)b2.element.line.get(0)).getB();
    assertEquals("Mid", m2.getName());
    assertEquals(2.0, m2.getUserX(), 1e-9);
  }

  @Test
  void casPointsTextsGraphsCurvesAndTypedRadii() {
    Ralnolia r = program();
    JBoardPane b = r.board;
    Point a = point(b, 2, 5);
    // With A at (2, 5) this CAS point is (5, 6).
    b.createCASPoint("Z(A)", "Z(A)+1", null, true);
    b.createText(1, 1, "free", null);
    // The last argument hangs this text on A, and the reload must keep that reference.
    b.createText(0.5, 0.5, "<value>Z(A)</value>", a);
    b.createGraph("x*Z(A)", null, true);
    b.createParameterCurve("cos(t)", "sin(t)", 0, 3, null, true);
    // The radius is Z(A) - 3 = 2 now; when A moves to y = 7 the CAS point's y becomes 8 and the
    // radius 4.
    b.createCircleCalc(a, "Z(A)-3", null, true);
    ((Element)b.element.text.get(0)).set("digits", "4");
    JBoardPane b2 = roundTrip(r).board;
    Point a2 = (Point)b2.element.point.get(0);
    assertSame(a2, ((Text)b2.element.text.get(1)).getE());
    a2.setUser(2, 7);
    b2.update();
    assertEquals(8.0, ((Point)b2.element.point.get(1)).getUserY(), 1e-9);
    assertEquals(4.0, ((Circle)b2.element.circle.get(0)).getRadius(), 1e-9);
  }

  @Test
  void blocksFollowTheElementsTheyReference() {
    // A bare board with no program: read and write work without dialogs.
    JBoardPane b = new JBoardPane();
    b.createText(1, 1, "hello", null);
    point(b, 0, 0);
    JContentText c = new JContentText(b, (Text)b.element.text.get(0));
    // The text was made before A but now names it, and the reloaded text must still hold the name
    // tag.
    c.fields[0].setText("hello <name>A</name>");
    c.apply();
    b.setModus(BoardEvent.MODE_GROUP_ON);
    // The first press hits A at the origin, and the second, at user (2, 0), adds a new point, so
    // the group has two points.
    BoardTest.mouse(b, MouseEvent.MOUSE_PRESSED, 400, 300);
    BoardTest.mouse(b, MouseEvent.MOUSE_PRESSED, 480, 300);
    JBoardPane b2 = new JBoardPane();
    b2.read(b.write());
    assertEquals("hello <name>A</name>", ((Text)b2.element.text.get(0)).getText());
    assertEquals(2, ((Group)b2.element.elements.lastElement()).points.size());
  }

  @Test
  void expressionsAreWrittenWithTheCurrentNames() {
    JBoardPane b = new JBoardPane();
    Point a = point(b, 2, 1);
    b.createGraph("x*Z(A)", null, true);
    b.createParameterCurve("t", "Z(A)*t", 0, 1, null, true);
    b.createCircleCalc(a, "2*Z(A)", null, true);
    // Renaming A must rewrite the expressions that use it, as the description shows.
    a.set("name", "Q");
    assertEquals("Graph f1: y = x*Z(Q)", ((Element)b.element.elements.get(1)).description());
    JBoardPane b2 = new JBoardPane();
    b2.read(b.write());
    // The rewritten names are what write puts out, so the second board reads back the same text
    // and all four elements.
    assertEquals(b.write(), b2.write());
    assertEquals(4, b2.element.elements.size());
  }

  @Test
  void aTypedRadiusNotPositiveJustNowIsKept() {
    JBoardPane b = new JBoardPane();
    Point a = point(b, 0, -1);
    b.createCircleCalc(a, "-Z(A)", null, true);
    // With A at (0, 1), -Z(A) is -1, so a new circle is refused while the existing one stays.
    a.setUser(0, 1);
    assertFalse(b.createCircleCalc(a, "-Z(A)", null, true));
    JBoardPane b2 = new JBoardPane();
    // The appended block has a radius that cannot be parsed, so read skips it.
    b2.read(b.write() + block("radiuscircle", "c", "<centre>g1e1</centre><radius>)</radius>"));
    ((Point)b2.element.point.get(0)).setUser(0, -2);
    // A at (0, -2) makes -Z(A) equal to 2, so the kept circle works again.
    b2.update();
    assertEquals(2.0, ((Circle)b2.element.circle.get(0)).getRadius(), 1e-9);
    assertEquals(1, b2.element.circle.size());
  }

  static String block(String tag, String id, String data) {
    // Name and id both get the given id, in the tag layout read expects.
    return "<" + tag + "><name>" + id + "</name><id>" + id + "</id><data>" + data + "</data></" + tag + ">\n";
  }

  @Test
  void oldFilesAndBadBlocks() {
    JBoardPane b = new JBoardPane();
    String pts = block("point", "A", "<x>0</x><y>0</y>") + block("point", "B", "<x>2</x><y>0</y>")
      + block("point", "P", "<x>1</x><y>3</y>");
    // read still succeeds when the point without y, the unknown tag and the other blocks are mixed
    // in; only the bad point is dropped.
    assertTrue(b.read("<ralnolia version=\"0.97\">\n" + pts + block("point", "bad", "<x>1</x>")
      + block("arrow", "v", "<a>A</a><b>B</b>") + block("nothing", "n", "")
      + block("composition", "N", "<type>210130</type><input>v</input><input>P</input>")
      + block("composition", "M", "<type>301</type><input>A</input><input>B</input>") + "</ralnolia>"));
    // read stores the file's version in a static field, which stays set for later tests in the
    // same JVM.
    assertEquals("0.97", Ralnolia.fileVersion);
    assertEquals(BoardEvent.MODE_MOVE, b.getModus());
    assertEquals(3, b.element.point.size());
    // For this version the arrow becomes an invisible line starting at B, and the composition
    // takes that line as input.
    Line helper = (Line)b.element.line.lastElement();
    assertFalse(helper.isVisible());
    assertEquals("B", helper.getA().getName());
    Composition n = (Composition)b.element.elements.get(5), mid = (Composition)b.element.elements.get(6);
    assertTrue(n.getInput().contains(helper));
    assertEquals(BoardEvent.MODE_COMPOSITION_MIDPOINT, mid.getType());
    // The midpoint of A (0, 0) and B (2, 0) has x = 1.
    assertEquals(1.0, ((Point)mid.getElements().get(0)).getUserX(), 1e-9);
    // the same normal in a newer file keeps its arrow
    b = new JBoardPane();
    b.read("<ralnolia version=\"1.0\">" + pts + block("arrow", "v", "<a>A</a><b>B</b>")
      + block("composition", "N", "<type>210130</type><input>v</input><input>P</input>"));
    // In a 1.0 file the arrow itself is the only line; no hidden helper is added, even though the
    // closing tag is missing.
    assertEquals(1, b.element.line.size());
    // Text without a construction makes read return false.
    assertFalse(b.read("no construction"));
  }

  @Test
  void importAndExportThroughTheDialogs() throws Exception {
    Ralnolia r = program();
    r.board.createLine(point(r.board, 1, 2), point(r.board, 0, 0), null, true);
    JFrameDialog out = r.openDialog(11);
    out.getApply().doClick();
    String text = (String)Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    // Apply on the export dialog puts exactly the text of write on the system clipboard.
    assertEquals(r.board.write(), text);
    out.getClose().doClick();
    assertFalse(out.isDisplayable());
    // Importing twice adds two points each time: 2 + 2 + 2 = 6.
    for (int i = 0; i < 2; i++) {
      JFrameDialog in = r.openDialog(10);
      ((JContentIO)in.getContentVector().get(0)).code.setText(text);
      in.getApply().doClick();
      assertFalse(in.isDisplayable());
    }
    // each import joins its own elements, not those an earlier import loaded
    assertEquals(6, r.board.element.point.size());
    assertSame(r.board.element.point.get(4), ((Line)r.board.element.line.get(2)).getA());
  }
}
