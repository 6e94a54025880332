package com.pririlix.expression;

/** STUB (issue 3 replaces it). */
public class HSymbol extends HObject {
  public HObject f(HObject a, HObject b) { return null; }
}
