package com.pririlix.expression;

/** STUB (issue 3 replaces it). */
public class HDouble extends HSignedNumber {
  public HDouble(double d) {}
  public HObject add(HDouble i) { return null; }
}
