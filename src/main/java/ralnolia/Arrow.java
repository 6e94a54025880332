package ralnolia;

/** STUB (issue 4 replaces it). */
public class Arrow extends Line {
  public Arrow() {}
  public Arrow(String s, int i, Point a, Point b, int j) { super(s, i, a, b, j); }
}
