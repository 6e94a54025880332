package ralnolia;

import java.awt.geom.Dimension2D;

/**
 * A pair of double values: x is the width and y the height. Used for user and screen
 * coordinates and for sizes.
 */
public class Coordinates extends Dimension2D {

  public double width;

  public double height;

  public Coordinates() {
  }

  public Coordinates(double width, double height) {
    this.width = width;
    this.height = height;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }

  public void setSize(double width, double height) {
    this.width = width;
    this.height = height;
  }

  public void setWidth(double width) {
    this.width = width;
  }

  public void setHeight(double height) {
    this.height = height;
  }

  public String toString() {
    return "(" + width + ", " + height + ")";
  }
}
