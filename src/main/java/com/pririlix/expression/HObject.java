package com.pririlix.expression;

/** STUB (issue 3 replaces it). */
public abstract class HObject {
  public Object head() { return null; }
  public boolean isNumber() { return false; }
  public int precedence() { return 0; }
}
