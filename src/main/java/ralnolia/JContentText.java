/*
 * Edits one text, or makes a new one, from a single field holding the text with its tags. apply
 * checks whether the text is already in the board's text list. If so it changes and re-evaluates
 * that text; otherwise it creates a text at the held position and parent and then holds on to the
 * new one.
 */
package ralnolia;

/**
 * The content panel of the text dialog: a field for the text with its tags; Apply changes the
 * text, or makes it when it is not on the board yet.
 *
 * @see JContentGraph
 */
public class JContentText extends JContentGraph {

  /** the text changed by Apply; one not on the board yet gives its place and parent */
  public Text text;

  public JContentText() {
    // Builds a panel with no rows and no board.
    super(null, new String[0], new String[0]);
  }

  /** For a free text at the board's last click. */
  public JContentText(JBoardPane jbp) {
    this(jbp, new Text("1", 0, "", 0));
    // The new text's position is the board's last click in user coordinates; apply later reads it
    // back from getUser.
    text.setUser(new Coordinates(jbp.click.getWidth(), jbp.click.getHeight()));
  }

  public JContentText(JBoardPane jbp, Text t) {
    super(jbp, new String[] {"jcontenttext_text"}, new String[] {t.getText()});
    text = t;
  }

  public boolean apply() {
    // Being in the board's text list decides between editing the text and making a new one.
    if (jbp.element.text.contains(text)) {
      text.setText(fields[0].getText());
      // The new text is parsed for its tags before it is evaluated.
      text.parseHTML(jbp);
      text.evaluate(jbp);
      jbp.repaint();
    }
    else {
      jbp.createText(text.getUser().getWidth(), text.getUser().getHeight(), fields[0].getText(), text.getE());
      // Keeping the text just created means the next Apply edits it rather than making a second
      // one.
      text = (Text)jbp.element.text.lastElement();
    }
    // apply never reports failure, so this panel never shows an error message.
    return true;
  }
}
