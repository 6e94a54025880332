package ralnolia;

/** STUB (issue 4 replaces it). */
public class Line extends Element {
  public Point A, B;
  public Line() {}
  public Line(String s, int i, Point a, Point b, int j) { super(s, i, j); A = a; B = b; }
  public Point getA() { return A; }
  public Point getB() { return B; }
  public boolean isEditable() { return true; }
  public void setEditable(boolean b) {}
  public void setFirst(boolean b) {}
  public void setLast(boolean b) {}
}
