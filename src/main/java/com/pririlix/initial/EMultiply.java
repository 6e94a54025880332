/*
 * Multiplication rules for EMultiArg: pairs of numbers go to the number classes' own multiply, and
 * other pairs go to e2ObjArg, which simplifies them and puts factors in a fixed order; toOpString
 * prints the result in operator form.
 */
package com.pririlix.initial;

import com.pririlix.expression.HComplex;
import com.pririlix.expression.HDouble;
import com.pririlix.expression.HDoubleComplex;
import com.pririlix.expression.HFraction;
import com.pririlix.expression.HFunction;
import com.pririlix.expression.HInteger;
import com.pririlix.expression.HObject;
import com.pririlix.expression.HSignedNumber;
import com.pririlix.lib.C;
import com.pririlix.lib.SessionData;
import com.pririlix.mapping.EMultiArg;
import com.pririlix.mapping.FunctionOpEvaluator;

class EMultiply extends EMultiArg implements FunctionOpEvaluator
{

public HObject e2ComArg(HComplex a1, HComplex a2) {
    return a1.multiply(a2);
}

public HObject e2DblArg(HDouble a1, HDouble a2) {
    return a1.multiply(a2);
}

public HObject e2DblComArg(HDoubleComplex a1, HDoubleComplex a2) {
    return a1.multiply(a2);
}

public HObject e2FraArg(HFraction a1, HFraction a2) {
    return a1.multiply(a2);
}

public HObject e2IntArg(HInteger a1, HInteger a2) {
    return a1.multiply(a2);
}

/**
 * Returns a simplified product of two operands, or null when no rule applies. Floating one and
 * zero count only in numeric mode.
 */
public HObject e2ObjArg(HObject a1, HObject a2) {
  // CD1 and CD0 match only in numeric mode, so outside it a factor 1.0 is kept.
  if (SessionData.getCurrentNumericFlag()) {
    if (a1.equals(C.CD1)) return a2;
    if (a2.equals(C.CD1)) return a1;
    if (a1.equals(C.CD0) || a2.equals(C.CD0)) return C.CD0;
  }
  if (a1.equals(C.C1)) return a2;
  if (a2.equals(C.C1)) return a1;
  if (a1.equals(C.C0) || a2.equals(C.C0)) return C.C0;
  // x*3 becomes 3*x: the coefficient goes first.
  if (a2.isNumber()) return C.Multiply.f(a2, a1);
  // Powers of one base: x*x gives x^(1+1), x^2*x gives x^(2+1).
  if (base(a1).equals(base(a2))) return C.Power.f(base(a1), C.Add.f(exponent(a1), exponent(a2)));
  // The other factors go in one order, by the text of their bases, divisors last: y*x becomes x*y.
  if (!a1.isNumber() && key(a2).compareTo(key(a1)) < 0) return C.Multiply.f(a2, a1);
  // Null tells EMultiArg to leave the pair apart; a swapped pair comes back as a nested Multiply
  // that the next evaluation flattens, so Multiply(y, x) gives Multiply(x, y).
  return null;
}

static String key(HObject a) {
  // Divisors, with exponent -1, get the prefix "1" and sort after the others: key(x) is "0x",
  // key(y^(-1)) is "1y".
  return (exponent(a).equals(C.CN1) ? "1" : "0") + base(a);
}

static HObject base(HObject a) {
  return a.head().equals(C.Power) && ((HFunction)a).size() == 2 ? ((HFunction)a).get(0) : a;
}

static HObject exponent(HObject a) {
  // A factor that is not a two-argument power counts as base^1, so x*x becomes Power(x, Add(1,
  // 1)).
  return a.head().equals(C.Power) && ((HFunction)a).size() == 2 ? ((HFunction)a).get(1) : C.C1;
}

public HObject eComIntArg(HComplex a1, HInteger a2) {
    return a1.multiply(new HComplex(a2, C.C0));
}

public int precedence() {
    return 300;
}

/** Prints "2*x" and "a/b"; a leading -1 prints as "-", and factors binding looser are parenthesized. */
public String toOpString(HFunction f) {
  StringBuffer b = new StringBuffer();
  if (f.size() <= 1) return "Multiply(" + (f.size() == 1 ? f.get(0).toString() : "") + ")";
  int s = 0;
  // Both the exact and the floating -1 print as a leading sign: Multiply(-1, x, Power(y, -1))
  // prints -x/y.
  if (f.get(0).equals(C.CN1) || f.get(0).equals(C.CDN1)) {
    b.append('-');
    s = 1;
  }
  for (int i = s; i < f.size(); i++) {
    HObject t = f.get(i);
    int p = 300;
    if (i > s && t.head().equals(C.Power) && ((HFunction)t).size() == 2 && ((HFunction)t).get(1).equals(C.CN1)) {
      // a*b^(-1) prints as a/b.
      b.append('/');
      t = ((HFunction)t).get(0);
      // 301 also parenthesizes a product or fraction divisor, a/(b*c), which without parentheses
      // would read as a/b*c, a different product.
      p = 301;
    } else if (i > s) b.append('*');
    // Sums and negative numbers are parenthesized as factors, except a signed number at the very
    // front, so Multiply(-2, x) prints -2*x.
    boolean paren = t.precedence() < p && !(i == 0 && t instanceof HSignedNumber);
    b.append(paren ? "(" + t + ")" : t.toString());
  }
  return b.toString();
}
}
