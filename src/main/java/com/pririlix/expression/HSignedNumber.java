/*
 * Real numbers, exact or floating, sharing a sign test, a double value and the printing strength.
 */
package com.pririlix.expression;

/**
 * A real number.
 */
public abstract class HSignedNumber extends HObject {

public abstract boolean isNegative();

/** The value as a double. */
public abstract double doubleValue();

public boolean isNumber() {
  return true;
}

/** A negative number is parenthesized as a factor, base or exponent. */
public int precedence() {
  // 250 sits between sums (100) and products (300).
  return isNegative() ? 250 : 1000;
}
}
