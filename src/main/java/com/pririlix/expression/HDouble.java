/*
 * Floating point reals: sums, products and powers of two doubles give new HDouble values, and
 * equals and hashCode agree on the same normalized value.
 */
package com.pririlix.expression;

/**
 * A floating point number.
 */
public class HDouble extends HSignedNumber {
  double value;

public HDouble(double d) {
  value = d;
}

public HObject add(HDouble d) {
  return new HDouble(value + d.value);
}

public HObject multiply(HDouble d) {
  return new HDouble(value * d.value);
}

public HObject pow(HDouble d) {
  return new HDouble(Math.pow(value, d.value));
}

public boolean isNegative() {
  return value < 0;
}

public double doubleValue() {
  return value;
}

/** -0.0 equals 0.0, and NaN equals NaN, so that evaluation comes to an end. */
public boolean equals(Object o) {
  // Adding 0.0 turns -0.0 into 0.0, and Double.compare treats NaN as equal to itself, which ==
  // does not.
  return o instanceof HDouble && Double.compare(value + 0.0, ((HDouble)o).value + 0.0) == 0;
}

public int hashCode() {
  return Double.hashCode(value + 0.0);
}

public String toString() {
  return Double.toString(value);
}
}
