/*
 * Makes a point from typed x and y expressions, and reports success by whether the board's point
 * counter moved.
 */
package ralnolia;

/**
 * The content panel of the CAS point dialog: fields for the x and y expressions; Apply puts the
 * point on the board.
 *
 * @see JContentGraph
 */
public class JContentXY extends JContentGraph {

  public JContentXY(JBoardPane jbp) {
    super(jbp, new String[] {"jcontentxy_x", "jcontentxy_y"}, new String[] {"", ""});
  }

  /** Makes the point; false when an expression cannot be parsed, so no point is made. */
  public boolean apply() {
    // createCASPoint returns nothing, so a change in the point counter is the only sign that a
    // point was made.
    int n = jbp.element.pointCounter;
    jbp.createCASPoint(fields[0].getText(), fields[1].getText(), null, true);
    return n != jbp.element.pointCounter;
  }
}
