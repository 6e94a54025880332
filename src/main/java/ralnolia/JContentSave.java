/*
 * Writes the board's file text to a file named in a text field, which a browse button can fill
 * from a save chooser. Apply and Close both save, and only Close and Cancel close the window. A
 * failed write shows a message and keeps the window open, even on Close. A successful write makes
 * that file the board's file, which reset then shows.
 */
package ralnolia;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The content of the save dialog (type 9): the file name and a button to browse for it. Save
 * (the relabelled Close) writes the board to the file and closes the dialog, Apply writes it
 * and keeps the dialog open.
 */
public class JContentSave extends JContentPanel implements ActionListener {

  public Ralnolia ralnolia;

  public JTextField fileName = new JTextField(25);

  public JContentSave(Ralnolia r) {
    ralnolia = r;
    setLayout(new FlowLayout(FlowLayout.LEFT));
    add(new JLabel(Ralnolia.language.getString("jcontentsave_file")));
    add(fileName);
    javax.swing.JButton browse = new javax.swing.JButton(Ralnolia.language.getString("jcontentsave_browse"));
    browse.setActionCommand("browse");
    browse.addActionListener(this);
    add(browse);
    reset();
  }

  public void actionPerformed(ActionEvent e) {
    String c = e.getActionCommand();
    boolean save = c.equals("close") || c.equals("apply");
    // && binds tighter than ||, so the chooser opens for Browse, or for a save when the field is
    // empty.
    if (c.equals("browse") || save && fileName.getText().equals("")) {
      // JFileChooser opens in the user's default directory when board.file is null.
      JFileChooser fc = new JFileChooser(ralnolia.board.file);
      if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) fileName.setText(fc.getSelectedFile().getPath());
      // A save with no name chosen ends here, so nothing is written and the window stays open.
      if (fileName.getText().equals("")) return;
    }
    if (c.equals("reset")) reset();
    if (save) {
      File f = new File(fileName.getText());
      try {
        // The text is written as UTF-8 bytes; Files.write creates the file or replaces what it
        // held.
        Files.write(f.toPath(), ralnolia.board.write().getBytes("UTF-8"));
        // The board's file changes only after a successful write, so reset later shows the last
        // file actually saved.
        ralnolia.board.file = f;
      }
      catch (Exception ex) {
        JOptionPane.showMessageDialog(this, Ralnolia.language.getString("jcontentsave_error") + " " + f);
        // Returning skips the close below, so the user can correct the name.
        return;
      }
    }
    if (c.equals("close") || c.equals("cancel")) SwingUtilities.getWindowAncestor(this).dispose();
  }

  /** Shows the board's file name again. */
  public void reset() {
    fileName.setText(ralnolia.board.file == null ? "" : ralnolia.board.file.getPath());
  }
}
