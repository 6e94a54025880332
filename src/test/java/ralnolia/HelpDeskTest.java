/*
 * Tests the help desk window. F1 on the board opens it on the page for the current mode, and the
 * tree has one leaf per function with its HTML page. Links inside pages navigate, images get a
 * path prefix, and the internet button hands an address to an outside browser. Pages load
 * asynchronously in the editor pane, so page polls until the expected document appears; each test
 * opens a new program and the desk is disposed afterwards.
 */
package ralnolia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HelpDeskTest {

  Ralnolia r = new Ralnolia();

  JContentHelpDesk help;

  /** Opens the help with F1 while the ray mode is on. */
  @BeforeEach
  void open() {
    r.init();
    r.function("MODE_LINE_RAY");
    r.board.keyPressed(new KeyEvent(r.board, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED));
    help = (JContentHelpDesk)r.getRalnoliaHelpDesk().contentVector.get(0);
  }

  @AfterEach
  void close() {
    r.getRalnoliaHelpDesk().dispose();
  }

  /** Waits until the pane has loaded the page of the id and returns its text. */
  String page(String id) throws Exception {
    String text = "";
    // At most 200 rounds of 10 ms; the loop stops once the text starts with the localized title
    // for the upper-cased id, and it returns "" if that never happens.
    for (int i = 0; i < 200 && !text.startsWith(Ralnolia.language.getString(id.toUpperCase())); i++) {
      Thread.sleep(10);
      // An empty task run with invokeAndWait lets pending Swing events, including the page load,
      // finish first.
      SwingUtilities.invokeAndWait(() -> {});
      URL u = help.helpText.getPage();
      // Reads only once the pane shows the wanted page, so the previous page's text is not
      // mistaken for it.
      if (u != null && u.toString().endsWith("/doc/" + id + ".html")) {
        text = help.helpText.getDocument().getText(0, help.helpText.getDocument().getLength()).trim();
      }
    }
    return text;
  }

  @Test
  void everyItemShowsItsPage() throws Exception {
    Set<Object> ids = new HashSet<>(), expected = new HashSet<>();
    // expected is the first column of Ralnolia.functions up to and including FUNCTION_INFO.
    for (int i = 0; !expected.contains("FUNCTION_INFO"); i++) expected.add(Ralnolia.functions[i][0]);
    for (Enumeration e = help.topNode.depthFirstEnumeration(); e.hasMoreElements();) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
      if (!node.isLeaf()) continue;
      help.tree.setSelectionPath(new TreePath(node.getPath()));
      String id = r.getHelpString(), text = page(id);
      ids.add(id.toUpperCase());
      assertTrue(text.startsWith(node.toString()), id);
      // Only pages of unimplemented functions say "does not have".
      assertEquals(!Ralnolia.isImplemented(id.toUpperCase()), text.contains("does not have"), id);
    }
    assertEquals(expected, ids);
  }

  @Test
  void opensOnTheModeAndFollowsLinks() throws Exception {
    assertEquals("Ray", help.tree.getLastSelectedPathComponent().toString());
    assertTrue(page("mode_line_ray").contains("ray from the first"));
    help.selectPathElement("MODE_COMPOSITION_SECTOR");
    page("mode_composition_sector");
    help.helpText.fireHyperlinkUpdate(new HyperlinkEvent(help.helpText, HyperlinkEvent.EventType.ACTIVATED,
      new URL(help.helpText.getPage(), "mode_arc.html"), "mode_arc.html"));
    assertTrue(page("mode_arc").startsWith("Arc"));
    help.tree.setSelectionRow(0);
    assertTrue(help.helpText.getText().contains(Ralnolia.language.getString("jcontenthelpdesk_choose")));
  }

  @Test
  void helpAgainBringsTheOneDeskWithThePageOfTheMode() throws Exception {
    JFrameDialog d = r.getRalnoliaHelpDesk();
    // Reset and apply are not placed in the desk's layout.
    assertNull(d.getReset().getParent());
    assertNull(d.getApply().getParent());
    r.function("MODE_CIRCLE");
    r.function("STATUS_HELP");
    // Asking for help again reuses the one desk and switches it to the current mode.
    assertSame(d, r.getRalnoliaHelpDesk());
    assertEquals("Circle", help.tree.getLastSelectedPathComponent().toString());
    assertTrue(page("mode_circle").startsWith("Circle"));
  }

  @Test
  void imagesGetThePrefixBeforeTheirSource() {
    // The timeout stops the test if parseImages loops forever.
    String s = assertTimeoutPreemptively(java.time.Duration.ofSeconds(5), () ->
      help.parseImages("<img alt=\"a\" src=\"a.png\"> <IMG src=\"b.png\"> <img alt=\"c\">", "u/"));
    // "24/" goes between the prefix and each source, the tag name's case does not matter, and an
    // img without src is left unchanged.
    assertEquals("<img alt=\"a\" src=\"u/24/a.png\"> <IMG src=\"u/24/b.png\"> <img alt=\"c\">", s);
  }

  @Test
  void internetHandsTheAddressToTheBrowser() throws Exception {
    // The browser launch is expected to write the address as the first line of this log; the
    // environment variable can change its path.
    Path log = Paths.get(System.getenv().getOrDefault("RALNOLIA_BROWSER_LOG", "/tmp/ralnolia-browser.log"));
    Files.deleteIfExists(log);
    Ralnolia.applicationMode = true;
    try {
      r.getRalnoliaHelpDesk().getCancel().doClick();
    }
    finally {
      // Reset in finally so that a failing click does not leave application mode on for other
      // tests.
      Ralnolia.applicationMode = false;
    }
    // Waits up to about 3 s for the log to get content.
    for (int i = 0; i < 300 && !(Files.exists(log) && Files.size(log) > 0); i++) Thread.sleep(10);
    assertEquals(Ralnolia.getRalnoliaHomepage() + "/?ID=1.11&DT=20040326&KEY=mode_line_ray&CB=" + r.getCodeBase(),
      Files.readAllLines(log).get(0));
    // The button also closes the desk.
    assertFalse(r.getRalnoliaHelpDesk().isDisplayable());
  }
}
