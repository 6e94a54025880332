/*
 * Exact rationals in lowest terms with a positive denominator: every result passes through
 * valueOf, which reduces it and returns an HInteger for a whole number. Because of this normal
 * form, equals and hashCode can compare the two fields directly.
 */
package com.pririlix.expression;

import java.math.BigInteger;

/**
 * An exact rational number, reduced, with a positive denominator.
 */
public class HFraction extends HSignedNumber {
  BigInteger num, den;

HFraction(BigInteger num, BigInteger den) {
  this.num = num;
  this.den = den;
}

/** num/den reduced; an HInteger when the denominator is 1. den must not be 0. */
public static HFraction valueOf(BigInteger num, BigInteger den) {
  BigInteger g = num.gcd(den);
  // Negating g when den is negative moves the sign to the numerator: valueOf(4, -6) divides both
  // by -2 and gives -2/3.
  if (den.signum() < 0) g = g.negate();
  num = num.divide(g);
  den = den.divide(g);
  return den.equals(BigInteger.ONE) ? new HInteger(num) : new HFraction(num, den);
}

public BigInteger getNumerator() {
  return num;
}

public BigInteger getDenominator() {
  return den;
}

public HObject add(HFraction f) {
  return valueOf(num.multiply(f.den).add(f.num.multiply(den)), den.multiply(f.den));
}

public HObject multiply(HFraction f) {
  return valueOf(num.multiply(f.num), den.multiply(f.den));
}

/** This to the power n; null for 0 to a negative power or a too large exponent. */
public HObject pow(HInteger n) {
  if (n.num.bitLength() > 31 || (num.signum() == 0 && n.isNegative())) return null;
  int e = n.num.intValue();
  HFraction p = valueOf(num.pow(Math.abs(e)), den.pow(Math.abs(e)));
  // A negative power takes the reciprocal through valueOf, which moves the sign back up: (-2/3)^-1
  // gives p=-2/3, then valueOf(3, -2) = -3/2.
  return e < 0 ? valueOf(p.den, p.num) : p;
}

public boolean isNegative() {
  return num.signum() < 0;
}

public double doubleValue() {
  return num.doubleValue() / den.doubleValue();
}

public int precedence() {
  // A nonnegative fraction prints as the quotient num/den, so it binds like a product.
  return isNegative() ? 250 : 300;
}

public HObject numeric() {
  return new HDouble(doubleValue());
}

public boolean equals(Object o) {
  return o instanceof HFraction && num.equals(((HFraction)o).num) && den.equals(((HFraction)o).den);
}

public int hashCode() {
  return num.hashCode() * 31 + den.hashCode();
}

public String toString() {
  return num + "/" + den;
}
}
