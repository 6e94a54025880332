/*
 * Integers as fractions whose denominator is 1, so all HFraction arithmetic applies; only printing
 * differs.
 */
package com.pririlix.expression;

import java.math.BigInteger;

/**
 * An integer of any size: a fraction with denominator 1.
 */
public class HInteger extends HFraction {

public HInteger(BigInteger value) {
  super(value, BigInteger.ONE);
}

public HInteger(long value) {
  this(BigInteger.valueOf(value));
}

public int precedence() {
  // Without a slash a nonnegative integer binds like an atom, unlike a fraction's 300.
  return isNegative() ? 250 : 1000;
}

public String toString() {
  return num.toString();
}
}
