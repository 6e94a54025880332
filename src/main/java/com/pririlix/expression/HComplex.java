package com.pririlix.expression;

/** STUB (issue 3 replaces it). */
public class HComplex extends HObject {
  public HComplex(HInteger re, HInteger im) {}
  public HObject add(HComplex i) { return null; }
}
