package ralnolia;

/** STUB (issue 4 replaces it). */
public class Slider extends Point {
  public void setUser() {}
}
