package com.pririlix.expression;

/** STUB (issue 3 replaces it). */
public abstract class HSignedNumber extends HObject {
  public boolean isNegative() { return false; }
}
