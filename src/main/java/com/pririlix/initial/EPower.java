/*
 * Power rules for EMultiArg: numeric pairs go to the number classes' pow, which gives null where
 * the power stays exact and unevaluated, and the only symbolic rules are the exponents 1 and 0;
 * toOpString prints x^y with the parentheses the parser's right-grouping ^ needs.
 */
package com.pririlix.initial;

import com.pririlix.expression.HComplex;
import com.pririlix.expression.HDouble;
import com.pririlix.expression.HDoubleComplex;
import com.pririlix.expression.HFraction;
import com.pririlix.expression.HFunction;
import com.pririlix.expression.HInteger;
import com.pririlix.expression.HObject;
import com.pririlix.lib.C;
import com.pririlix.lib.SessionData;
import com.pririlix.mapping.EMultiArg;
import com.pririlix.mapping.FunctionOpEvaluator;

class EPower extends EMultiArg implements FunctionOpEvaluator
{

/** A complex exponent stays as it is. */
public HObject e2ComArg(HComplex a1, HComplex a2) {
    return null;
}

public HObject e2DblArg(HDouble a1, HDouble a2) {
    return a1.pow(a2);
}

public HObject e2DblComArg(HDoubleComplex a1, HDoubleComplex a2) {
    return null;
}

/** Only integer exponents are exact: 2^(1/2) stays. */
public HObject e2FraArg(HFraction a1, HFraction a2) {
    // An HInteger exponent reaches here when the base is a fraction: (1/2)^2 gives 1/4.
    return a2 instanceof HInteger ? a1.pow((HInteger)a2) : null;
}

public HObject e2IntArg(HInteger a1, HInteger a2) {
    // HFraction.pow gives null for 0 to a negative power or an exponent beyond int, and then the
    // Power stays; 2^-2 gives 1/4.
    return a1.pow(a2);
}

public HObject eComIntArg(HComplex a1, HInteger a2) {
    // Reached for an exact complex base with an integer exponent, e.g. I^2 gives -1.
    return a1.pow(a2);
}

/** x^1 gives x and x^0 gives 1. */
public HObject e2ObjArg(HObject a1, HObject a2) {
  if (a2.equals(C.C1) || (SessionData.getCurrentNumericFlag() && a2.equals(C.CD1))) return a1;
  if (a2.equals(C.C0)) return C.C1;
  return null;
}

/** A power is not associative: only neighbours are combined. */
protected boolean isFlat() {
    // Only neighbours combine and nested Powers are not flattened, so x^y^z keeps its grouping.
    return false;
}

public int precedence() {
    return 400;
}

/** Prints "x^2"; a base binding no tighter than a power and an exponent binding looser are parenthesized. */
public String toOpString(HFunction f) {
  StringBuffer b = new StringBuffer();
  if (f.size() != 2) {
    b.append("Power(");
    for (int i = 0; i < f.size(); i++) b.append(i > 0 ? "," : "").append(f.get(i));
    return b.append(")").toString();
  }
  HObject x = f.get(0), y = f.get(1);
  // A base of precedence 400 or less is bracketed because ^ groups to the right: (x^2)^3 keeps its
  // parentheses, while x^y^z reads as x^(y^z).
  b.append(x.precedence() <= 400 ? "(" + x + ")" : x.toString()).append('^');
  return b.append(y.precedence() < 400 ? "(" + y + ")" : y.toString()).toString();
}
}
