/*
 * Wraps a board Element so it can be an argument: two wrappers are equal only for the same Element
 * object, and toString reads the name at print time, so a renamed element prints under its new
 * name.
 */
package com.pririlix.expression;

import ralnolia.Element;

/**
 * An element of the board inside an expression; it prints as the element's current name.
 */
public class HGeometricElement extends HObject {
  Element element;

public HGeometricElement(Element element) {
  this.element = element;
}

public Element getArg() {
  return element;
}

public boolean equals(Object o) {
  return o instanceof HGeometricElement && element == ((HGeometricElement)o).element;
}

public int hashCode() {
  return System.identityHashCode(element);
}

public String toString() {
  return element.getName();
}
}
