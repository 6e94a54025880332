package ralnolia;

/** STUB (issue 4 replaces it). */
public class Intersection extends Element {
  public boolean constructionLine;
  Point[] points = {new Point(), new Point()};
  public Intersection(String s, int i, Line l, Circle c, int type, int j) { super(s, i, j); }
  public Intersection(String s, int i, Circle c1, Circle c2, int type, int j) { super(s, i, j); }
  public Intersection(String s, int i, Line l1, Line l2, int type, int j) { super(s, i, j); }
  public Point getA() { return points[0]; }
  public Point getB() { return points[1]; }
  public Point[] getIntersection() { return points; }
  public int getType() { return 0; }
  public boolean isConstructionLine() { return constructionLine; }
  public void setConstructionLine(boolean b) { constructionLine = b; }
}
