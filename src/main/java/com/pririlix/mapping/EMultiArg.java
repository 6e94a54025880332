/*
 * Base for evaluators that fold their arguments two at a time: evaluate flattens nested calls of
 * the same head, then replaces the first pair a rule combines by the result. e2Arg picks the rule
 * by the types of the pair, so subclasses give one method per type case plus e2ObjArg for symbolic
 * pairs.
 */
package com.pririlix.mapping;

import com.pririlix.expression.*;
import java.util.Vector;

/**
 * The evaluator of a function that combines its arguments pairwise. Each rule returns the
 * combination of two arguments, or null to leave them apart.
 */
@SuppressWarnings({"unchecked","rawtypes"})
public abstract class EMultiArg implements FunctionEvaluator {

public abstract HObject e2IntArg(HInteger a1, HInteger a2);

public abstract HObject e2FraArg(HFraction a1, HFraction a2);

public abstract HObject e2DblArg(HDouble a1, HDouble a2);

public abstract HObject e2ComArg(HComplex a1, HComplex a2);

public abstract HObject e2DblComArg(HDoubleComplex a1, HDoubleComplex a2);

public abstract HObject eComIntArg(HComplex a1, HInteger a2);

public abstract HObject e2ObjArg(HObject a1, HObject a2);

/**
 * True for an associative head: nested functions of the same head are taken in and any two
 * arguments are combined; otherwise only neighbours are.
 */
protected boolean isFlat() {
  return true;
}

/** Combines the first pair of arguments that a rule combines. */
public HObject evaluate(HFunction f) {
  Vector a = new Vector();
  boolean changed = false;
  for (int i = 0; i < f.size(); i++) {
    HObject x = f.get(i);
    // Multiply(Multiply(a, b), c) becomes the list a, b, c, which counts as a change even if no
    // pair combines.
    if (isFlat() && x.head().equals(f.head())) {
      for (int k = 0; k < ((HFunction)x).size(); k++) a.addElement(((HFunction)x).get(k));
      changed = true;
    } else a.addElement(x);
  }
  for (int i = 0; i < a.size(); i++) {
    // A flat head tries every later j; otherwise only j = i+1, so an order-dependent head such as
    // Power combines neighbours only.
    for (int j = i + 1; j < (isFlat() ? a.size() : Math.min(a.size(), i + 2)); j++) {
      HObject r = e2Arg((HObject)a.get(i), (HObject)a.get(j));
      if (r != null) {
        // The result takes position i and j is removed; e.g. in Multiply(2, x, 3) the pair (2, x)
        // gives null and (2, 3) gives 6, leaving Multiply(6, x).
        a.setElementAt(r, i);
        a.removeElementAt(j);
        changed = true;
        break;
      }
    }
    // Only one combination per call; C.GEV calls again until nothing changes.
    if (changed) break;
  }
  // A single remaining argument replaces the function; no arguments and no change give null.
  if (a.size() == 1) return (HObject)a.get(0);
  return changed ? new HFunction((HSymbol)f.head(), (HObject[])a.toArray(new HObject[0])) : null;
}

/**
 * Dispatches a pair on its types. Mixed numbers are promoted: integer, fraction, double; exact
 * numbers with a complex one become complex; a complex number with a double, double complex.
 */
public HObject e2Arg(HObject a, HObject b) {
  if (a instanceof HInteger && b instanceof HInteger) return e2IntArg((HInteger)a, (HInteger)b);
  if (a instanceof HFraction && b instanceof HFraction) return e2FraArg((HFraction)a, (HFraction)b);
  if (a instanceof HSignedNumber && b instanceof HSignedNumber) return e2DblArg(dbl(a), dbl(b));
  // Only a complex first argument takes this path: an integer before a complex number goes to
  // e2ComArg as two exact complex numbers.
  if (a instanceof HComplex && b instanceof HInteger) return eComIntArg((HComplex)a, (HInteger)b);
  if (exact(a) && exact(b)) return e2ComArg(com(a), com(b));
  if (a.isNumber() && b.isNumber()) return e2DblComArg(dcom(a), dcom(b));
  return e2ObjArg(a, b);
}

static boolean exact(HObject a) {
  return a instanceof HFraction || a instanceof HComplex;
}

static HDouble dbl(HObject a) {
  return a instanceof HDouble ? (HDouble)a : new HDouble(((HSignedNumber)a).doubleValue());
}

static HComplex com(HObject a) {
  return a instanceof HComplex ? (HComplex)a : new HComplex((HFraction)a, new HInteger(0));
}

static HDoubleComplex dcom(HObject a) {
  if (a instanceof HSignedNumber) return new HDoubleComplex(((HSignedNumber)a).doubleValue(), 0);
  return (HDoubleComplex)(a instanceof HComplex ? a.numeric() : a);
}
}
