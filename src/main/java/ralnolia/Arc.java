package ralnolia;

/** STUB (issue 4 replaces it). */
public class Arc extends Circle {
  public Arc() {}
  public Arc(String s, int i, Point a, Point b, Point c, int j) { super(s, i, b, a, j); }
}
