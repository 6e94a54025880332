/*
 * Exact complex numbers: re and im are reduced fractions, and valueOf drops a zero imaginary part,
 * so a real result comes back as an HFraction or HInteger and not as an HComplex. Printing and the
 * numeric form go through HDoubleComplex.
 */
package com.pririlix.expression;

import java.math.BigInteger;

/**
 * An exact complex number re+im*I.
 */
public class HComplex extends HObject {
  HFraction re, im;

public HComplex(HFraction re, HFraction im) {
  this.re = re;
  this.im = im;
}

/** re+im*I, or re when im is 0. */
public static HObject valueOf(HObject re, HObject im) {
  return ((HFraction)im).num.signum() == 0 ? re : new HComplex((HFraction)re, (HFraction)im);
}

public HFraction getRe() {
  return re;
}

public HFraction getIm() {
  return im;
}

public HObject add(HComplex c) {
  return valueOf(re.add(c.re), im.add(c.im));
}

public HObject multiply(HComplex c) {
  HFraction a = (HFraction)re.multiply(c.re), b = (HFraction)im.multiply(c.im);
  HFraction d = (HFraction)re.multiply(c.im), e = (HFraction)im.multiply(c.re);
  // (a+bI)(c+dI) = (ac-bd)+(ad+bc)I, with b negated by hand; e.g. (1+2I)(3+4I) gives a=3, b=8,
  // d=4, e=6, so -5+10I.
  return valueOf(a.add(HFraction.valueOf(b.num.negate(), b.den)), d.add(e));
}

/** This to the power n >= 0 (by squaring); null for a negative n. */
public HObject pow(HInteger n) {
  if (n.isNegative()) return null;
  HComplex r = new HComplex(new HInteger(1), new HInteger(0)), p = this;
  // For n=5 (binary 101), r takes p=this at bit 0 and p=this^4 at bit 2, giving this^1*this^4.
  for (BigInteger k = n.num; k.signum() > 0; k = k.shiftRight(1)) {
    if (k.testBit(0)) r = r.times(p);
    p = p.times(p);
  }
  return valueOf(r.re, r.im);
}

HComplex times(HComplex c) {
  HObject m = multiply(c);
  // Keeps pow's loop working on HComplex values when a product is real.
  return m instanceof HComplex ? (HComplex)m : new HComplex((HFraction)m, new HInteger(0));
}

public boolean isNumber() {
  return true;
}

public int precedence() {
  return re.num.signum() != 0 ? 100 : im.equals(new HInteger(1)) ? 1000 : 300;
}

public HObject numeric() {
  return new HDoubleComplex(re.doubleValue(), im.doubleValue());
}

public boolean equals(Object o) {
  return o instanceof HComplex && re.equals(((HComplex)o).re) && im.equals(((HComplex)o).im);
}

public int hashCode() {
  return re.hashCode() * 31 + im.hashCode();
}

public String toString() {
  return HDoubleComplex.toString(re.num.signum() == 0 ? null : re.toString(), im.toString(), im.isNegative());
}
}
