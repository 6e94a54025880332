package ralnolia;

/** STUB (issue 4 replaces it). */
public class Circle extends Element {
  public Circle() {}
  public Circle(String s, int i, Point a, Point b, int j) { super(s, i, j); }
  public Circle(String s, int i, Point a, Line l, int j) { super(s, i, j); }
  public Circle(String s, int i, Point a, Line l1, Line l2, int j) { super(s, i, j); }
}
