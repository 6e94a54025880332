/*
 * Builds the program's window and sends every menu entry, tool bar button and shortcut to one
 * dispatcher. The static initializer turns each row of functions into a FrontendElement under its
 * action name, and init then builds the menu bar from the flat menus array and the two tool bars
 * from toolBar1 and toolBar2, looking each name up in frontendElements. A clicked entry's action
 * command is its action name; actionPerformed hands it to function, which either sets the board's
 * mode or opens a dialog or runs the action. Every name in menus other than BACKGROUND, and every
 * name on a tool bar, needs a row in functions, or the lookup gives null and the build throws.
 */
package ralnolia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

/**
 * The program: a board with menus, tool bars and a status line, run as an applet or, through
 * main, as an application window.
 */
@SuppressWarnings({"unchecked", "rawtypes", "deprecation", "removal"})
public class Ralnolia extends JApplet implements ActionListener {

  // Loaded when the class loads, before the static block below uses it; getString throws a
  // MissingResourceException for a missing key, so every action name and menu key needs an entry.
  public static ResourceBundle language = ResourceBundle.getBundle("ralnolia.language");

  // Set to true only by main, before init; getCodeBase then answers with the working directory
  // instead of asking the applet context.
  public static boolean applicationMode = false;

  /** The version of the file format; set from the header of a file while it loads. */
  public static String fileVersion = "1.0";

  /** The version of the file format this program writes. */
  public static final String FILE_VERSION = "1.0";

  /** Every function under its action name. */
  public static Hashtable frontendElements = new Hashtable();

  /**
   * Every function: its action name, its key and its modifiers (0 for none). The
   * functions that the help desk lists come first.
   */
  static Object[][] functions = {
    {"FUNCTION_NEW", KeyEvent.VK_N, InputEvent.CTRL_MASK},
    {"FUNCTION_OPEN", KeyEvent.VK_O, InputEvent.CTRL_MASK},
    {"FUNCTION_SAVE", KeyEvent.VK_S, InputEvent.CTRL_MASK},
    {"FUNCTION_SAVE_AS", KeyEvent.VK_S, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK},
    {"FUNCTION_SOURCE", KeyEvent.VK_U, InputEvent.CTRL_MASK},
    {"FUNCTION_IMPORT", KeyEvent.VK_I, InputEvent.CTRL_MASK},
    {"FUNCTION_EXPORT", KeyEvent.VK_E, InputEvent.CTRL_MASK},
    {"FUNCTION_PRINT", KeyEvent.VK_P, InputEvent.CTRL_MASK}, {"FUNCTION_UNDO", 0, 0}, {"FUNCTION_REDO", 0, 0},
    {"MODE_DELETE", 0, 0}, {"FUNCTION_CLEARTRACE", KeyEvent.VK_T, InputEvent.CTRL_MASK},
    {"FUNCTION_PREFERENCES", KeyEvent.VK_COMMA, InputEvent.CTRL_MASK}, {"FUNCTION_ZOOM_IN", 0, 0},
    {"FUNCTION_ZOOM_OUT", 0, 0}, {"FUNCTION_ZOOM_100", 0, 0}, {"FUNCTION_ZOOM_ALL", 0, 0},
    {"MODE_ZOOM_BOX", 0, 0}, {"MODE_ORIGIN", 0, 0}, {"FUNCTION_BOARD", KeyEvent.VK_B, InputEvent.CTRL_MASK},
    {"STATUS_COORDINATES", KeyEvent.VK_K, InputEvent.CTRL_MASK},
    {"STATUS_GRID", KeyEvent.VK_G, InputEvent.CTRL_MASK}, {"STATUS_SNAP", 0, 0}, {"STATUS_SET", 0, 0},
    {"FUNCTION_GET", 0, 0}, {"FUNCTION_DESCRIPTION", KeyEvent.VK_D, InputEvent.CTRL_MASK},
    {"FUNCTION_SCREENSHOT", 0, 0}, {"MODE_MOVE", KeyEvent.VK_M, 0}, {"MODE_POINT", KeyEvent.VK_P, 0},
    {"MODE_COMPOSITION_MIDPOINT", KeyEvent.VK_M, InputEvent.SHIFT_MASK},
    {"MODE_COMPOSITION_PERPENDICULAR_POINT", KeyEvent.VK_F, InputEvent.SHIFT_MASK},
    {"MODE_COMPOSITION_CIRCUMCIRCLE_CENTER", KeyEvent.VK_Z, InputEvent.SHIFT_MASK},
    {"MODE_COMPOSITION_PARALLELOGRAM_POINT", KeyEvent.VK_Q, InputEvent.SHIFT_MASK},
    {"MODE_CASPOINT", KeyEvent.VK_K, 0}, {"MODE_INTERSECTION", KeyEvent.VK_X, 0},
    {"MODE_SLIDER", KeyEvent.VK_I, 0}, {"MODE_COMPOSITION_MIRROR_LINE", KeyEvent.VK_L, InputEvent.SHIFT_MASK},
    {"MODE_COMPOSITION_MIRROR_POINT", KeyEvent.VK_K, InputEvent.SHIFT_MASK},
    {"MODE_LINE_STRAIGHT", KeyEvent.VK_S, 0}, {"MODE_LINE_SEGMENT", KeyEvent.VK_L, 0},
    {"MODE_LINE_RAY", KeyEvent.VK_R, 0}, {"MODE_COMPOSITION_BISECTOR", KeyEvent.VK_B, InputEvent.SHIFT_MASK},
    {"MODE_COMPOSITION_PERPENDICULAR", KeyEvent.VK_R, InputEvent.SHIFT_MASK},
    {"MODE_COMPOSITION_NORMAL", KeyEvent.VK_N, InputEvent.SHIFT_MASK},
    {"MODE_COMPOSITION_PARALLEL", KeyEvent.VK_P, InputEvent.SHIFT_MASK}, {"MODE_CIRCLE", KeyEvent.VK_C, 0},
    {"MODE_CIRCLE_RADIUS", 0, 0}, {"MODE_CIRCLE_CALC", KeyEvent.VK_Q, 0},
    {"MODE_COMPOSITION_CIRCUMCIRCLE", KeyEvent.VK_C, InputEvent.SHIFT_MASK}, {"MODE_ARC", KeyEvent.VK_A, 0},
    {"MODE_COMPOSITION_SECTOR", KeyEvent.VK_S, InputEvent.SHIFT_MASK}, {"MODE_ARROW", KeyEvent.VK_W, 0},
    {"MODE_COMPOSITION_ARROW_PARALLEL", KeyEvent.VK_A, InputEvent.SHIFT_MASK}, {"MODE_POLYGON", 0, 0},
    {"MODE_GRAPH", KeyEvent.VK_F, 0}, {"MODE_PARAMETERCURVE", KeyEvent.VK_J, 0}, {"MODE_TRACECURVE", 0, 0},
    {"MODE_TEXT", KeyEvent.VK_T, 0}, {"MODE_TEXT_ANGLE", 0, 0}, {"MODE_TEXT_DISTANCE", 0, 0},
    {"MODE_ANGLE", 0, 0}, {"MODE_ARC_CALC", 0, 0}, {"MODE_GROUP_ON", KeyEvent.VK_G, 0},
    {"MODE_GROUP_OFF", KeyEvent.VK_U, 0}, {"MODE_EDIT", KeyEvent.VK_V, 0}, {"MODE_RENAME", 0, 0},
    {"MODE_SHOWNAME", 0, 0}, {"MODE_VISIBLE", 0, 0}, {"MODE_DRAFT", 0, 0}, {"MODE_SETTRACE", 0, 0},
    {"FUNCTION_PLAY", 0, 0}, {"FUNCTION_STOP", 0, 0}, {"FUNCTION_CASCADE", 0, 0}, {"FUNCTION_TILE", 0, 0},
    {"FUNCTION_COPY", 0, 0}, {"FUNCTION_UPDATE", 0, 0}, {"FUNCTION_INFO", 0, 0},
    {"FUNCTION_CAS", KeyEvent.VK_A, InputEvent.CTRL_MASK}, {"STATUS_HELP", KeyEvent.VK_F1, 0}
  };

  /**
   * The menus: a menu key opens a menu, ">" and a menu key a sub-menu, "<" closes it, "-" is a
   * separator; the other entries are the action names of the functions this program does.
   */
  static String[] menus = {
    "menu_file", "FUNCTION_NEW", "FUNCTION_OPEN", "FUNCTION_SAVE", "FUNCTION_SAVE_AS", "-", "FUNCTION_SOURCE",
    "FUNCTION_IMPORT", "FUNCTION_EXPORT", "-", "FUNCTION_PRINT",
    "menu_edit", "FUNCTION_CLEARTRACE", "FUNCTION_PREFERENCES",
    "menu_board", "FUNCTION_BOARD", "STATUS_COORDINATES", "STATUS_GRID", "BACKGROUND", "-", "FUNCTION_DESCRIPTION",
    "menu_objects", "MODE_MOVE",
    ">menu_points", "MODE_POINT", "MODE_COMPOSITION_MIDPOINT", "MODE_COMPOSITION_PERPENDICULAR_POINT",
    "MODE_COMPOSITION_CIRCUMCIRCLE_CENTER", "MODE_COMPOSITION_PARALLELOGRAM_POINT", "MODE_CASPOINT",
    "MODE_INTERSECTION", "MODE_SLIDER", "MODE_COMPOSITION_MIRROR_LINE", "MODE_COMPOSITION_MIRROR_POINT", "<",
    ">menu_lines", "MODE_LINE_STRAIGHT", "MODE_LINE_SEGMENT", "MODE_LINE_RAY", "MODE_COMPOSITION_BISECTOR",
    "MODE_COMPOSITION_PERPENDICULAR", "MODE_COMPOSITION_NORMAL", "MODE_COMPOSITION_PARALLEL", "<",
    ">menu_circle", "MODE_CIRCLE", "MODE_CIRCLE_CALC", "MODE_COMPOSITION_CIRCUMCIRCLE", "MODE_ARC",
    "MODE_COMPOSITION_SECTOR", "<",
    ">menu_arrows", "MODE_ARROW", "MODE_COMPOSITION_ARROW_PARALLEL", "<",
    ">menu_graphs", "MODE_GRAPH", "MODE_PARAMETERCURVE", "<",
    ">menu_texts", "MODE_TEXT", "<",
    ">menu_groups", "MODE_GROUP_ON", "MODE_GROUP_OFF", "<",
    "MODE_EDIT",
    "menu_windows", "FUNCTION_CAS",
    "menu_info", "STATUS_HELP"
  };

  static {
    // Java runs static initializers in textual order, so language and functions are already filled
    // here; the Integer casts need the key and modifier columns to hold autoboxed ints.
    for (int i = 0; i < functions.length; i++) {
      String name = (String)functions[i][0];
      frontendElements.put(name, new FrontendElement(name, language.getString(name),
        ((Integer)functions[i][1]).intValue(), ((Integer)functions[i][2]).intValue()));
    }
  }

  // Created in init; it is null until init has run.
  public JBoardPane board;

  public JFrameDialog ralnoliaGASDialog;

  // Kept so that a second help request reuses the open window instead of opening another.
  public JFrameDialog ralnoliaHelpDesk;

  // The lower-case action name of the last function other than help, e.g. "mode_line_segment"; the
  // help desk opens on that page.
  public String helpString = "mode_move";

  // Null until init, which is why setStatus checks it.
  public JLabel status;

  /** The functions of the two tool bars, BoardEvent codes with SEPARATOR between groups. */
  public Vector toolBar1 = new Vector(), toolBar2 = new Vector();

  // A GridLayout of one column and any number of rows, one row per tool bar or per wrapped part of
  // one.
  public JPanel toolBars;

  /**
   * Returns true if this program does the function: it has a menu entry.
   * @param name String
   * @return boolean
   */
  public static boolean isImplemented(String name) {
    // A linear scan, so any entry counts, menu keys and "-" included; "FUNCTION_UNDO" has a row in
    // functions but no menu entry and gives false, "FUNCTION_CAS" gives true.
    for (int i = 0; i < menus.length; i++) {
      if (menus[i].equals(name)) return true;
    }
    return false;
  }

  /**
   * Starts the program as an application window.
   * @param args String[]
   */
  public static void main(String[] args) {
    // Must come before init, because getCodeBase, which can be asked during the build, reads this
    // flag.
    applicationMode = true;
    JFrame frame = new JFrame("Ralnolia");
    Ralnolia ralnolia = new Ralnolia();
    frame.getContentPane().add(ralnolia);
    // No applet container calls init and start here, so main calls them itself, before pack sizes
    // the frame to the built content.
    ralnolia.init();
    ralnolia.start();
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.pack();
    frame.setVisible(true);
    // Focus is asked for after the frame is visible so that key shortcuts reach the board at once.
    ralnolia.board.requestFocusInWindow();
  }

  public void init() {
    board = new JBoardPane();
    board.ralnolia = this;
    JMenuBar bar = new JMenuBar();
    // menu is the menu that entries go into and top is the last top-level menu; ">" nests only one
    // level below top, and "<" returns to top.
    JMenu menu = null, top = null;
    for (int i = 0; i < menus.length; i++) {
      String m = menus[i];
      if (m.startsWith("menu_")) {
        menu = top = new JMenu(language.getString(m));
        bar.add(menu);
      }
      else if (m.startsWith(">")) {
        // The leading ">" is cut off, so ">menu_points" looks up the key "menu_points".
        menu = new JMenu(language.getString(m.substring(1)));
        top.add(menu);
      }
      else if (m.equals("<")) {
        menu = top;
      }
      else if (m.equals("-")) {
        menu.addSeparator();
      }
      else {
        menu.add(menuItem(m));
      }
    }
    setJMenuBar(bar);
    // An empty string marks a separator; it becomes BoardEvent.SEPARATOR below.
    String[] bar1 = {"FUNCTION_NEW", "FUNCTION_OPEN", "FUNCTION_SAVE", "FUNCTION_PRINT", "", "FUNCTION_CAS",
      "FUNCTION_BOARD", "FUNCTION_DESCRIPTION", "FUNCTION_CLEARTRACE", "", "STATUS_HELP"};
    String[] bar2 = {"MODE_MOVE", "MODE_POINT", "MODE_LINE_SEGMENT", "MODE_LINE_STRAIGHT", "MODE_LINE_RAY",
      "MODE_CIRCLE", "MODE_ARC", "MODE_ARROW", "MODE_INTERSECTION", "MODE_SLIDER", "", "MODE_COMPOSITION_MIDPOINT",
      "MODE_COMPOSITION_BISECTOR", "MODE_COMPOSITION_PARALLEL", "MODE_COMPOSITION_NORMAL",
      "MODE_COMPOSITION_PERPENDICULAR", "MODE_COMPOSITION_PERPENDICULAR_POINT", "MODE_COMPOSITION_CIRCUMCIRCLE",
      "MODE_COMPOSITION_CIRCUMCIRCLE_CENTER", "MODE_COMPOSITION_MIRROR_LINE", "MODE_COMPOSITION_MIRROR_POINT",
      "MODE_COMPOSITION_PARALLELOGRAM_POINT", "MODE_COMPOSITION_ARROW_PARALLEL", "MODE_COMPOSITION_SECTOR", "",
      "MODE_TEXT", "MODE_CASPOINT", "MODE_GRAPH", "MODE_PARAMETERCURVE", "MODE_CIRCLE_CALC", "MODE_GROUP_ON",
      "MODE_GROUP_OFF", "MODE_EDIT"};
    BoardEvent be = new BoardEvent();
    // Each name is stored as its BoardEvent code; buildToolBars later turns the code back into the
    // name with getKey(int).
    for (int i = 0; i < bar1.length; i++) toolBar1.addElement(Integer.valueOf(bar1[i].equals("") ? BoardEvent.SEPARATOR : be.getKey(bar1[i])));
    for (int i = 0; i < bar2.length; i++) toolBar2.addElement(Integer.valueOf(bar2[i].equals("") ? BoardEvent.SEPARATOR : be.getKey(bar2[i])));
    toolBars = new JPanel(new GridLayout(0, 1));
    // At this point the applet usually has no size yet, so getWidth() is 0 and buildToolBars wraps
    // the rows at 1000 pixels.
    buildToolBars();
    status = new JLabel(" ");
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(toolBars, BorderLayout.NORTH);
    getContentPane().add(board, BorderLayout.CENTER);
    getContentPane().add(status, BorderLayout.SOUTH);
  }

  /** A menu entry that runs the function of the given action name. */
  JMenuItem menuItem(String name) {
    JMenuItem item;
    // BACKGROUND has no row in functions, so its label comes from its own key and it gets no
    // shortcut.
    if (name.equals("BACKGROUND")) item = new JMenuItem(language.getString("jframedialog_background"));
    else {
      FrontendElement fe = (FrontendElement)frontendElements.get(name);
      item = new JMenuItem(fe.getDescription());
      // A key of 0 marks a function without a shortcut, such as FUNCTION_UNDO.
      if (fe.getEvent().getKey() != 0) {
        // Plain P selects MODE_POINT while Ctrl+P prints; the modifier column keeps the two
        // shortcuts apart.
        item.setAccelerator(KeyStroke.getKeyStroke(fe.getEvent().getKey(), fe.getEvent().getModifier()));
      }
    }
    // The action name becomes the command, which is what function later receives.
    item.setActionCommand(name);
    item.addActionListener(this);
    return item;
  }

  /** Builds the two tool bars anew from toolBar1 and toolBar2. */
  public void buildToolBars() {
    // Clearing first lets this be called again after the tool bar vectors change, replacing every
    // row.
    toolBars.removeAll();
    Vector[] settings = {toolBar1, toolBar2};
    BoardEvent be = new BoardEvent();
    for (int k = 0; k < 2; k++) {
      JToolBar tb = new JToolBar();
      tb.setFloatable(false);
      for (int i = 0; i < settings[k].size(); i++) {
        int code = ((Integer)settings[k].get(i)).intValue();
        if (code == BoardEvent.SEPARATOR) tb.addSeparator();
        else {
          // The code goes back to its action name, which is the key of frontendElements.
          FrontendElement fe = (FrontendElement)frontendElements.get(be.getKey(code));
          javax.swing.JButton b = new javax.swing.JButton(fe.getDescription());
          b.setToolTipText(fe.getDescription());
          // A button that cannot take focus leaves keyboard focus on the board, so the letter
          // shortcuts go on working after a click.
          b.setFocusable(false);
          b.setMargin(new java.awt.Insets(1, 2, 1, 2));
          b.setFont(b.getFont().deriveFont(10f));
          b.setActionCommand(fe.getActionName());
          b.addActionListener(this);
          tb.add(b);
        }
        // a tool bar wider than the window goes on in another row, from the entry that does not fit
        if (tb.getPreferredSize().width > (getWidth() > 0 ? getWidth() : 1000) && tb.getComponentCount() > 1) {
          // The entry that made the row too wide is moved to a fresh row; the count check keeps an
          // entry that is too wide on its own from being moved again and again.
          java.awt.Component last = tb.getComponent(tb.getComponentCount() - 1);
          tb.remove(last);
          toolBars.add(tb);
          tb = new JToolBar();
          tb.setFloatable(false);
          // A separator that overflowed is dropped, so no new row begins with one.
          if (!(last instanceof JToolBar.Separator)) tb.add(last);
        }
      }
      // The last row, full or not, is added once its vector has been walked through.
      toolBars.add(tb);
    }
    // The rows can change after the panel is shown, so the layout is redone and the panel
    // repainted.
    toolBars.revalidate();
    toolBars.repaint();
  }

  public void actionPerformed(ActionEvent e) {
    function(e.getActionCommand());
    // The focus goes back to the board so that shortcuts keep working after a menu or button
    // click.
    board.requestFocusInWindow();
  }

  /**
   * Runs the function of the given action name: a mode becomes the board's mode, a function is
   * done.
   * @param name String
   */
  public void function(String name) {
    int code = new BoardEvent().getKey(name);
    // F1 leaves the help string as it is, so the help desk opens on the page of the function used
    // before it; MODE_LINE_SEGMENT gives "mode_line_segment".
    if (code != BoardEvent.STATUS_HELP) setHelpString(name.toLowerCase());
    if (name.startsWith("MODE_")) {
      // The mode is set first; the three modes below also open their input dialog at once.
      board.setModus(code);
      switch (code) {
        case BoardEvent.MODE_CASPOINT:
          board.openDialog(0, null);
          break;
        case BoardEvent.MODE_GRAPH:
          board.openDialog(1, null);
          break;
        case BoardEvent.MODE_PARAMETERCURVE:
          board.openDialog(13, null);
          break;
      }
      // Modes return here, so no MODE_ name reaches the function switch below.
      return;
    }
    // BACKGROUND, and the import, export and source functions, have no BoardEvent code.
    if (name.equals("BACKGROUND")) board.openDialog(5, null);
    else if (name.equals("FUNCTION_IMPORT")) openDialog(10);
    else if (name.equals("FUNCTION_EXPORT") || name.equals("FUNCTION_SOURCE")) openDialog(11);
    // The switch still runs after the checks by name above; the names handled there take none of
    // its cases.
    switch (code) {
      case BoardEvent.FUNCTION_NEW:
        newBoard();
        break;
      case BoardEvent.FUNCTION_OPEN:
        open();
        break;
      case BoardEvent.FUNCTION_SAVE:
      case BoardEvent.FUNCTION_SAVE_AS:
        openDialog(9);
        break;
      case BoardEvent.FUNCTION_PRINT:
        board.openDialog(15, null);
        break;
      case BoardEvent.FUNCTION_CLEARTRACE:
        board.clearTrace();
        break;
      case BoardEvent.FUNCTION_PREFERENCES:
        openDialog(17);
        break;
      case BoardEvent.FUNCTION_BOARD:
        // The board keeps this dialog in its own field.
        board.ralnoliaBoardDialog = board.openDialog(7, null);
        break;
      case BoardEvent.STATUS_COORDINATES:
        board.openDialog(3, null);
        break;
      case BoardEvent.STATUS_GRID:
        board.openDialog(4, null);
        break;
      case BoardEvent.FUNCTION_DESCRIPTION:
        showDescription();
        break;
      case BoardEvent.FUNCTION_CAS:
        // names typed in the CAS dialog are looked up on this program's board
        com.pririlix.lib.C.boardName = board.internalName;
        ralnoliaGASDialog = openDialog(8);
        break;
      case BoardEvent.STATUS_HELP:
        // there is one help desk: an open one comes to the front with the page of the help string
        if (ralnoliaHelpDesk != null && ralnoliaHelpDesk.isVisible()) {
          // The help desk's first content panel is a JContentHelpDesk; it is switched to the page
          // of the current help string.
          JContentHelpDesk h = (JContentHelpDesk)ralnoliaHelpDesk.contentVector.get(0);
          h.setHelpText(helpString);
          h.selectPathElement(helpString);
          ralnoliaHelpDesk.toFront();
        }
        else ralnoliaHelpDesk = openDialog(12);
        break;
    }
  }

  /**
   * Opens a dialog of the given type for the program.
   * @param type int the JFrameDialog type
   * @return JFrameDialog
   */
  public JFrameDialog openDialog(int type) {
    // Type 12, the help desk, gets a 700 by 500 window, and every other type gets 450 by 350; the
    // boolean flags depend only on whether the type is 12 or 17.
    JFrameDialog d = new JFrameDialog("", new Dimension(type == 12 ? 700 : 450, type == 12 ? 500 : 350), type, this, type != 12, type != 17, true, type != 12);
    // pack comes before setLocationRelativeTo, so the window is centred using its final size.
    d.pack();
    d.setLocationRelativeTo(this);
    d.setVisible(true);
    return d;
  }

  /** Empties the board. */
  public void newBoard() {
    // A new ElementSet drops every element, and clearing inputs and file leaves nothing of the old
    // board behind.
    board.element = new ElementSet();
    board.inputs.removeAllElements();
    board.file = null;
    board.clearTrace();
  }

  /** Reads a file that the user picks into a new, empty board. */
  public void open() {
    // With a null file the chooser starts in the user's default directory.
    javax.swing.JFileChooser fc = new javax.swing.JFileChooser(board.file);
    if (fc.showOpenDialog(this) == javax.swing.JFileChooser.APPROVE_OPTION) open(fc.getSelectedFile());
  }

  /** Reads the file into a new, empty board; says so, leaving the board as it is, when it cannot be read. */
  public void open(File f) {
    try {
      // The whole file is read at once and decoded as UTF-8.
      String s = new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
      // The header is checked before newBoard, so a file without it never reaches newBoard or
      // read.
      if (s.indexOf("<ralnolia version=\"") >= 0) {
        newBoard();
        board.file = f;
        board.read(s);
        return;
      }
    }
    catch (Exception e) {}
    // Reached when the header is missing and when any step above throws, since the catch is empty.
    javax.swing.JOptionPane.showMessageDialog(this, language.getString("ralnolia_open_error") + " " + f);
  }

  /** Shows a window with the description of every element of the board, in order. */
  public void showDescription() {
    String s = "<html>" + getHTMLHead() + "<body><ol>";
    // Elements are listed in the order of board.element.elements, each as one numbered item.
    for (int i = 0; i < board.element.elements.size(); i++) s += "<li>" + ((Element)board.element.elements.get(i)).description() + "</li>";
    javax.swing.JEditorPane p = new javax.swing.JEditorPane("text/html", s + "</ol></body></html>");
    p.setEditable(false);
    JFrame f = new JFrame(language.getString("FUNCTION_DESCRIPTION"));
    f.getContentPane().add(new javax.swing.JScrollPane(p));
    f.setSize(450, 350);
    f.setLocationRelativeTo(this);
    f.setVisible(true);
  }

  public void setStatus(String s) {
    // Null or empty text becomes one space, so the label keeps the height of a line of text.
    if (status != null) status.setText(s == null || s.equals("") ? " " : s);
  }

  /**
   * Sets a property of an element, e.g. "A.strokewidth=5".
   * @param s String
   */
  public void set(String s) {
    try {
      // "A.strokewidth=5" splits at the first '.' and at '=' into the name "A", the property
      // "strokewidth" and the value "5"; a missing '.' or '=' makes substring throw, and then
      // nothing is set.
      Element e = board.element.searchName(s.substring(0, s.indexOf('.')));
      e.set(s.substring(s.indexOf('.') + 1, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
      // The board is updated only after the set has succeeded.
      board.update();
    }
    catch (Exception ex) {}
  }

  /**
   * Returns a property of an element, e.g. "A.strokewidth".
   * @param s String
   * @return String, empty when there is no such element
   */
  public String get(String s) {
    try {
      // The same split at the first '.'; "Z.strokewidth" on a board without Z ends in the catch
      // and gives "".
      return board.element.searchName(s.substring(0, s.indexOf('.'))).get(s.substring(s.indexOf('.') + 1));
    }
    catch (Exception ex) {
      return "";
    }
  }

  /** The address of the program's home page: the system property ralnolia.homepage. */
  public static String getRalnoliaHomepage() {
    return System.getProperty("ralnolia.homepage", "http://localhost:8080");
  }

  public URL getCodeBase() {
    try {
      // In applet mode the applet context answers; if that throws, as it can without one, the
      // working directory is used as well.
      if (!applicationMode) return super.getCodeBase();
    }
    catch (Exception e) {}
    try {
      // The working directory as a file URL.
      return new File(".").getAbsoluteFile().toURI().toURL();
    }
    catch (Exception e) {
      return null;
    }
  }

  public String getHelpString() {
    return helpString;
  }

  public void setHelpString(String helpString) {
    this.helpString = helpString;
  }

  /** The head of the help desk's pages: a title and the style sheet the pages under doc/ share. */
  public String getHTMLHead() {
    // getResource resolves relative to the package, so the sheet is looked for at
    // ralnolia/doc/help.css on the class path.
    return "<head><title>Ralnolia</title><link rel=\"stylesheet\" href=\"" + Ralnolia.class.getResource("doc/help.css") + "\"></head>";
  }

  public JFrameDialog getRalnoliaHelpDesk() {
    return ralnoliaHelpDesk;
  }
}
