/*
 * Asks for a print title and a fit-to-page flag, then prints the board. print stores both as
 * client properties on the board before anything else and sets the board as the PrinterJob's
 * Printable. It then runs the system print dialog. Close prints and then closes the window, Cancel
 * only closes, and Reset returns to an empty title with fit ticked.
 */
package ralnolia;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterJob;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The content panel for printing the board: a title above it and whether it fills the page.
 * Print (the close button) hands them to the board as its client properties "printTitle" and
 * "printFit" and prints the board.
 *
 * @see JContentPanel
 * @see JBoardPane#print(java.awt.Graphics, java.awt.print.PageFormat, int)
 */
public class JContentPrint extends JContentPanel implements ActionListener {

  public JBoardPane board;

  public JTextField title = new JTextField(20);

  public JCheckBox fit = new JCheckBox();

  public JContentPrint(JBoardPane jbp) {
    board = jbp;
    setLayout(new BorderLayout());
    JPanel p = new JPanel(new GridLayout(0, 2, 5, 5));
    p.add(new JLabel(Ralnolia.language.getString("jcontentprint_title")));
    p.add(title);
    p.add(new JLabel(Ralnolia.language.getString("jcontentprint_fit")));
    p.add(fit);
    add("North", p);
    reset();
  }

  public void reset() {
    // reset does not read the board; every opening starts from an empty title and fit on.
    title.setText("");
    fit.setSelected(true);
  }

  /** Prints the board through a PrinterJob, or says that there is no printer. */
  public void print() {
    // Both properties are stored before the printer check, so the board already holds them even if
    // nothing is printed.
    board.putClientProperty("printTitle", title.getText());
    board.putClientProperty("printFit", Boolean.valueOf(fit.isSelected()));
    PrinterJob job = PrinterJob.getPrinterJob();
    // A null print service means no printer is available, so the method stops before any job is
    // set up.
    if (job.getPrintService() == null) {
      JOptionPane.showMessageDialog(this, Ralnolia.language.getString("jcontentprint_no_printer"));
      return;
    }
    // An empty title gives the job the name "Ralnolia".
    job.setJobName(title.getText().equals("") ? "Ralnolia" : title.getText());
    job.setPrintable(board);
    try {
      // printDialog returns false when the user cancels it, and then nothing is printed.
      if (job.printDialog()) job.print();
    }
    catch (Exception e) {
      // The exception's own message follows the language text, so the user sees the cause.
      JOptionPane.showMessageDialog(this, Ralnolia.language.getString("jcontentprint_error") + " " + e.getMessage());
    }
  }

  public void actionPerformed(ActionEvent evt) {
    String command = evt.getActionCommand();
    if (command.equals("reset")) reset();
    if (command.equals("close")) print();
    // Close closes the window after print returns, even when print has shown a no-printer or error
    // message.
    if (command.equals("close") || command.equals("cancel")) SwingUtilities.getWindowAncestor(this).dispose();
  }
}
