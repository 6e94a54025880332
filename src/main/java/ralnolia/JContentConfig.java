/*
 * Edits the button order of two tool bars, each on its own tab, as lists of BoardEvent codes. Each
 * ToolBarConfig copies its tool bar's Vector into a list model, and add, remove, up and down
 * change only that model. On apply the model is written back into the same Vector, and the tool
 * bars are rebuilt through Ralnolia.buildToolBars. cancel on a ToolBarConfig reloads its model
 * from the Vector, while cancel on the outer panel closes the window.
 */
package ralnolia;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The content panel for the settings of the two tool bars: configToolBar1 and configToolBar2
 * each edit the ordered list of one tool bar; they take over their list on Apply and drop the
 * change on Cancel.
 *
 * @see JContentPanel
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class JContentConfig extends JContentPanel implements ActionListener {

  public Ralnolia ralnolia;

  public ToolBarConfig configToolBar1, configToolBar2;

  public JContentConfig(Ralnolia r) {
    ralnolia = r;
    // The Vectors of Ralnolia are handed over by reference, so apply later changes them in place.
    configToolBar1 = new ToolBarConfig(r.toolBar1);
    configToolBar2 = new ToolBarConfig(r.toolBar2);
    setLayout(new GridLayout(1, 1));
    JTabbedPane tab = new JTabbedPane();
    tab.addTab(Ralnolia.language.getString("jcontentconfig_toolbar1"), configToolBar1);
    tab.addTab(Ralnolia.language.getString("jcontentconfig_toolbar2"), configToolBar2);
    add(tab);
  }

  /** Returns the description of a function, or the separator's label. */
  static String describe(int code) {
    if (code == BoardEvent.SEPARATOR) return Ralnolia.language.getString("jcontentconfig_separator");
    // Maps the code to its key through BoardEvent, then looks the key up in
    // Ralnolia.frontendElements to get the description text.
    return ((FrontendElement)Ralnolia.frontendElements.get(new BoardEvent().getKey(code))).getDescription();
  }

  /** Shows the tool bars' current settings. */
  public void reset() {
    configToolBar1.reset();
    configToolBar2.reset();
  }

  public void actionPerformed(ActionEvent evt) {
    String command = evt.getActionCommand();
    // Handles only reset and cancel; apply is handled by each ToolBarConfig for its own list.
    if (command.equals("reset")) reset();
    else if (command.equals("cancel")) SwingUtilities.getWindowAncestor(this).dispose();
  }

  /** The ordered list of one tool bar's functions, with the functions that may be added. */
  public class ToolBarConfig extends JPanel implements ActionListener {

    /** The setting of the tool bar, a Vector of BoardEvent codes of Ralnolia. */
    public Vector setting;

    public DefaultListModel model = new DefaultListModel();

    public JList list = new JList(model);

    /** The separator and every function the program does. */
    public JComboBox functions = new JComboBox();

    /** The buttons add, remove, up and down. */
    public javax.swing.JButton[] buttons = new javax.swing.JButton[4];

    public ToolBarConfig(Vector setting) {
      this.setting = setting;
      DefaultListCellRenderer renderer = new DefaultListCellRenderer() {
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
          // Shows the description of each code instead of the bare Integer, and an empty cell for
          // null, as when nothing is selected.
          return super.getListCellRendererComponent(list, value == null ? "" : describe(((Integer)value).intValue()),
              index, isSelected, cellHasFocus);
        }
      };
      list.setCellRenderer(renderer);
      functions.setRenderer(renderer);
      // The separator goes first, so it is the entry chosen by default.
      functions.addItem(Integer.valueOf(BoardEvent.SEPARATOR));
      BoardEvent be = new BoardEvent();
      for (int i = 0; i < Ralnolia.functions.length; i++) {
        String name = (String)Ralnolia.functions[i][0];
        // Only functions that are implemented and have a nonzero key can be added.
        if (Ralnolia.isImplemented(name) && be.getKey(name) != 0) functions.addItem(Integer.valueOf(be.getKey(name)));
      }
      JPanel p = new JPanel(new GridLayout(0, 1, 5, 5));
      String[] names = {"add", "remove", "up", "down"};
      for (int i = 0; i < names.length; i++) {
        buttons[i] = new javax.swing.JButton(Ralnolia.language.getString("jcontentconfig_" + names[i]));
        buttons[i].setActionCommand(names[i]);
        buttons[i].addActionListener(this);
        p.add(buttons[i]);
      }
      JPanel east = new JPanel(new BorderLayout());
      east.add("North", p);
      setLayout(new BorderLayout(5, 5));
      add("North", functions);
      add("Center", new JScrollPane(list));
      add("East", east);
      reset();
    }

    /** Shows the tool bar's setting. */
    public void reset() {
      model.clear();
      for (int i = 0; i < setting.size(); i++) model.addElement(setting.get(i));
    }

    /**
     * add puts the chosen function after the selected entry (at the end when none is), remove,
     * up and down act on the selected entry; apply takes the list over and rebuilds the tool
     * bars; cancel drops the change.
     */
    public void actionPerformed(ActionEvent evt) {
      String command = evt.getActionCommand();
      int i = list.getSelectedIndex();
      if (command.equals("add")) {
        // With entry 2 of 5 selected, the new item goes in at 3; with no selection it goes in at
        // 5, the end of the list.
        int at = i < 0 ? model.size() : i + 1;
        model.add(at, functions.getSelectedItem());
        list.setSelectedIndex(at);
      }
      else if (command.equals("remove") && i >= 0) {
        model.remove(i);
        // Keeps a selection in range: removing index 3 of 4 leaves 3 entries and selects index 2.
        if (model.size() > 0) list.setSelectedIndex(Math.min(i, model.size() - 1));
      }
      else if ((command.equals("up") && i > 0) || (command.equals("down") && i >= 0 && i < model.size() - 1)) {
        int j = command.equals("up") ? i - 1 : i + 1;
        // Takes the entry out and puts it back one place over. Moving index 1 down removes it, so
        // the next entry shifts to 1, and the moved entry is then inserted at 2.
        model.add(j, model.remove(i));
        list.setSelectedIndex(j);
      }
      else if (command.equals("apply")) {
        // Cleared and refilled in place rather than replaced, so Ralnolia keeps seeing the same
        // Vector with the new order.
        setting.removeAllElements();
        for (int k = 0; k < model.size(); k++) setting.addElement(model.get(k));
        ralnolia.buildToolBars();
      }
      else if (command.equals("cancel")) reset();
    }
  }
}
