package com.pririlix.expression;

/** STUB (issue 3 replaces it). */
public class HDoubleComplex extends HObject {
  public HObject add(HDoubleComplex i) { return null; }
}
