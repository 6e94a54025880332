package com.pririlix.expression;

/** STUB (issue 3 replaces it). */
public class HFunction extends HObject {
  public HFunction(HFunction f, HSymbol head, int from, int to, boolean b) {}
  public int size() { return 0; }
  public HObject get(int i) { return null; }
  public boolean equalsFromPosition(int from, HFunction f, int otherFrom) { return false; }
}
