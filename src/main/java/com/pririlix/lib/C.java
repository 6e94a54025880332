/*
 * Shared constants and the two entry points for evaluation: GEV repeats one-step evaluation until
 * it reaches a fixed point, and NEV runs GEV with the thread's numeric flag on.
 */
package com.pririlix.lib;

import com.pririlix.expression.*;

/**
 * Constants, operator heads and the evaluation of expressions.
 */
public class C {
  /** The internal name of the board whose elements names refer to. */
  public static String boardName;
  public static final HInteger C0 = new HInteger(0), C1 = new HInteger(1), C2 = new HInteger(2), CN1 = new HInteger(-1);
  public static final HDouble CD0 = new HDouble(0.0), CD1 = new HDouble(1.0), CDN1 = new HDouble(-1.0);
  public static final HSymbol Add = new HSymbol("Add"), Multiply = new HSymbol("Multiply"), Power = new HSymbol("Power");

/** Evaluates e exactly and symbolically until nothing changes. */
public static HObject GEV(HObject e) {
  // The loop ends only when evaluate returns an equal object, which is why HDouble makes NaN equal
  // to itself.
  for (HObject r = e.evaluate(); !r.equals(e); r = e.evaluate()) e = r;
  return e;
}

/** Evaluates e numerically: the exact numbers of its exact value become doubles. */
public static HObject NEV(HObject e) {
  SessionData s = SessionData.currentSessionData();
  boolean numeric = s.numeric;
  s.numeric = true;
  try {
    // Exact evaluation comes first, then numeric() turns exact numbers into doubles, and a second
    // GEV simplifies with numeric rules such as dropping 1.0 factors; the finally restores the old
    // flag after an exception and in a nested call.
    return GEV(GEV(e).numeric());
  } finally {
    s.numeric = numeric;
  }
}
}
