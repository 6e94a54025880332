/*
 * Asks for x(t), y(t) and the range of t, and makes the curve through the board.
 */
package ralnolia;

/**
 * The content panel of the parameter curve dialog: fields x(t), y(t), t from and to.
 *
 * @see JContentGraph
 */
public class JContentParameterCurve extends JContentGraph {

  public JContentParameterCurve(JBoardPane jbp) {
    super(jbp, new String[] {"jcontentparametercurve_x", "jcontentparametercurve_y", "jcontentparametercurve_from", "jcontentparametercurve_to"},
      new String[] {"t", "t^2", "-2", "2"});
  }

  public boolean apply() {
    // The range ends are expressions evaluated with t = 0, so "-2" gives -2. An end that gives NaN
    // makes apply return false, so the error message is shown and no curve is made.
    double from = Graph.value(Graph.scan(fields[2].getText()), "t", 0), to = Graph.value(Graph.scan(fields[3].getText()), "t", 0);
    if (Double.isNaN(from) || Double.isNaN(to)) return false;
    return jbp.createParameterCurve(fields[0].getText(), fields[1].getText(), from, to, null, true);
  }
}
