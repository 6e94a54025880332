/*
 * Floating point complex numbers: valueOf turns a result with a zero imaginary part into an
 * HDouble, and the static toString builds the printed form for this class and for HComplex.
 */
package com.pririlix.expression;

/**
 * A floating point complex number re+im*I.
 */
public class HDoubleComplex extends HObject {
  double re, im;

public HDoubleComplex(double re, double im) {
  this.re = re;
  this.im = im;
}

public double getRe() {
  return re;
}

public double getIm() {
  return im;
}

/** re+im*I, or re when im is 0. */
public static HObject valueOf(double re, double im) {
  // -0.0 == 0 holds, so a negative zero imaginary part also gives an HDouble.
  return im == 0 ? new HDouble(re) : new HDoubleComplex(re, im);
}

public HObject add(HDoubleComplex c) {
  return valueOf(re + c.re, im + c.im);
}

public HObject multiply(HDoubleComplex c) {
  return valueOf(re * c.re - im * c.im, re * c.im + im * c.re);
}

public boolean isNumber() {
  return true;
}

public int precedence() {
  return re != 0 ? 100 : im == 1 ? 1000 : 300;
}

public boolean equals(Object o) {
  return o instanceof HDoubleComplex && new HDouble(re).equals(new HDouble(((HDoubleComplex)o).re))
    && new HDouble(im).equals(new HDouble(((HDoubleComplex)o).im));
}

public int hashCode() {
  return Double.hashCode(re + 0.0) * 31 + Double.hashCode(im + 0.0);
}

public String toString() {
  // Double.toString never gives "1" or "-1", so a floating unit imaginary part always prints with
  // its factor, as 1.0*I.
  return toString(re == 0 ? null : Double.toString(re), Double.toString(im), im < 0);
}

/** re+im*I in the input syntax; re null for a pure imaginary number, im "1" or "-1" as I or -I. */
static String toString(String re, String im, boolean negative) {
  String s = im.equals("1") ? "I" : im.equals("-1") ? "-I" : im + "*I";
  // negative leaves out the "+" because im's text then starts with "-": re "1", im "-2" gives
  // "1-2*I".
  return re == null ? s : re + (negative ? "" : "+") + s;
}
}
