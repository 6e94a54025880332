package com.pririlix.expression;

/** STUB (issue 3 replaces it). */
public class HFraction extends HSignedNumber {
  public HObject add(HFraction i) { return null; }
}
