package com.pririlix.expression;

/** STUB (issue 3 replaces it). */
public class HGeometricElement extends HObject {
  public Object getArg() { return null; }
}
