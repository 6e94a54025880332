package com.pririlix.expression;

/** STUB (issue 3 replaces it). */
public class HInteger extends HSignedNumber {
  public HObject add(HInteger i) { return null; }
}
