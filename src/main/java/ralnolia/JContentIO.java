/*
 * Shows the board's file text, or takes pasted file text, in one scrolling text area. In mode the
 * area is editable and Apply hands its text to board.read. Out mode shows board.write() read-only,
 * and Apply copies that text to the clipboard. Every other command closes the window.
 */
package ralnolia;

import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The content of the code dialogs: in (type 10) takes pasted file text and Import (the
 * relabelled Apply) adds its elements to the board; out (type 11) shows the board's file text and
 * Clipboard copies it to the system clipboard.
 */
public class JContentIO extends JContentPanel implements ActionListener {

  public Ralnolia ralnolia;

  public boolean in;

  public JTextArea code = new JTextArea();

  public JContentIO(Ralnolia r, boolean in) {
    ralnolia = r;
    this.in = in;
    setLayout(new GridLayout(1, 1));
    // Only in mode can the user type; out mode shows text that is only copied.
    code.setEditable(in);
    add(new JScrollPane(code));
    reset();
  }

  public void actionPerformed(ActionEvent e) {
    String c = e.getActionCommand();
    if (c.equals("reset")) reset();
    else if (c.equals("apply") && !in) {
      // In out mode Apply copies the text and the window stays open.
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(code.getText()), null);
    }
    else if (c.equals("apply") && !ralnolia.board.read(code.getText())) {
      JOptionPane.showMessageDialog(this, Ralnolia.language.getString("jcontentio_error"));
    }
    else SwingUtilities.getWindowAncestor(this).dispose();
  }

  /** Empties the field to paste in, or shows the board's file text anew. */
  public void reset() {
    // Out mode writes the board's current state, not the text shown when the window opened.
    code.setText(in ? "" : ralnolia.board.write());
  }
}
