package ralnolia;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

/**
 * Draws a text with sub- and superscripts: "_" lowers and "^" raises the next character, or the
 * group in braces that follows, as in "P_1", "x^{12}" or "A_{1^2}".
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class DrawText {

  public String text;

  /** The highest point drawn, relative to the baseline (negative is above it). */
  public int min = 0;

  /** The lowest point drawn, relative to the baseline. */
  public int max = 0;

  public DrawText() {
    text = "";
  }

  public DrawText(String text) {
    this.text = text == null ? "" : text;
  }

  /**
   * Splits the text into the tokens "_", "^", "{", "}" and text. The character after "_" or "^"
   * is a token of its own, unless it opens a group.
   * @return Vector of String
   */
  public Vector parse() {
    Vector tokens = new Vector();
    String run = "";
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '_' || c == '^' || c == '{' || c == '}') {
        if (!run.equals("")) tokens.addElement(run);
        run = "";
        tokens.addElement("" + c);
        if ((c == '_' || c == '^') && i + 1 < text.length() && text.charAt(i + 1) != '{') {
          tokens.addElement("" + text.charAt(++i));
        }
      }
      else {
        run += c;
      }
    }
    if (!run.equals("")) tokens.addElement(run);
    return tokens;
  }

  /**
   * Measures the text and sets min and max.
   * @param g Graphics
   * @param style int font style
   * @param size int font size
   * @return Coordinates width and height of the text
   */
  public Coordinates getSize(Graphics g, int style, int size) {
    return new Coordinates(render(g, 0, 0, style, size, false), max - min);
  }

  public int getMin() {
    return min;
  }

  /**
   * Draws the text with its baseline at y.
   * @param g Graphics
   * @param x int
   * @param y int
   * @param style int font style
   * @param size int font size
   */
  public void draw(Graphics g, int x, int y, int style, int size) {
    render(g, x, y, style, size, true);
  }

  /** Walks the tokens, drawing them if paint is set; returns the width. */
  int render(Graphics g, int x, int y, int style, int size, boolean paint) {
    Font old = g.getFont();
    Vector tokens = parse();
    // Each entry of the stack is the level (0 normal, -1 sub, +1 sup) of an open group.
    Vector stack = new Vector();
    int level = 0, pending = 0, width = 0;
    boolean single = false;
    min = 0;
    max = 0;
    for (int i = 0; i < tokens.size(); i++) {
      String t = (String)tokens.get(i);
      if (t.equals("_") || t.equals("^")) {
        pending = t.equals("_") ? -1 : 1;
        single = true;
      }
      else if (t.equals("{")) {
        stack.addElement(Integer.valueOf(level));
        level += pending;
        pending = 0;
        single = false;
      }
      else if (t.equals("}")) {
        if (stack.size() > 0) {
          level = ((Integer)stack.lastElement()).intValue();
          stack.removeElementAt(stack.size() - 1);
        }
      }
      else {
        int l = level + (single ? pending : 0);
        single = false;
        pending = 0;
        int s = Math.max(6, size - 3 * Math.abs(l));
        g.setFont(new Font(old.getName(), style, s));
        FontMetrics fm = g.getFontMetrics();
        int dy = -l * size / 3;
        if (paint) g.drawString(t, x + width, y + dy);
        min = Math.min(min, dy - fm.getAscent());
        max = Math.max(max, dy + fm.getDescent());
        width += fm.stringWidth(t);
      }
    }
    g.setFont(old);
    return width;
  }
}
