/*
 * Function applications: a symbol head and an argument array. evaluate brings every argument to
 * its fixed point with C.GEV, then asks the head's evaluator, found through HSymbol.evaluator, for
 * one step; precedence and toString ask the same evaluator whether the head is an operator with
 * its own printing.
 */
package com.pririlix.expression;

import com.pririlix.lib.C;
import com.pririlix.mapping.FunctionEvaluator;
import com.pririlix.mapping.FunctionOpEvaluator;
import java.util.Arrays;

/**
 * A function: a head with arguments, F(a, b).
 */
public class HFunction extends HObject {
  HSymbol head;
  HObject[] args;

public HFunction(HSymbol head, HObject[] args) {
  this.head = head;
  this.args = args;
}

/** The function head(f.get(from), ..., f.get(to-1)); b is not used. */
public HFunction(HFunction f, HSymbol head, int from, int to, boolean b) {
  this(head, Arrays.copyOfRange(f.args, from, to));
}

public Object head() {
  return head;
}

public int size() {
  return args.length;
}

public HObject get(int i) {
  return args[i];
}

/** True when the arguments from position from on equal those of f from otherFrom on. */
public boolean equalsFromPosition(int from, HFunction f, int otherFrom) {
  // Compares args from position from and f.args from otherFrom element by element; ranges of
  // different lengths are not equal.
  return Arrays.equals(args, from, args.length, f.args, otherFrom, f.args.length);
}

public int precedence() {
  Object e = head.evaluator();
  // A head without an operator evaluator prints as F(a,b), which binds like an atom.
  return e instanceof FunctionOpEvaluator ? ((FunctionOpEvaluator)e).precedence() : 1000;
}

/** Evaluates the arguments, then applies the evaluator of the head. */
public HObject evaluate() {
  HObject[] a = new HObject[args.length];
  for (int i = 0; i < a.length; i++) a[i] = C.GEV(args[i]);
  HFunction g = new HFunction(head, a);
  Object e = head.evaluator();
  // A head with no evaluator holds Boolean.FALSE, not a FunctionEvaluator; both that and a null
  // step keep g, the function with its evaluated arguments, so C.GEV stops once they are settled.
  HObject r = e instanceof FunctionEvaluator ? ((FunctionEvaluator)e).evaluate(g) : null;
  return r == null ? g : r;
}

public HObject numeric() {
  HObject[] a = new HObject[args.length];
  for (int i = 0; i < a.length; i++) a[i] = args[i].numeric();
  // Only the arguments change and nothing is evaluated here; C.NEV evaluates the result
  // afterwards.
  return new HFunction(head, a);
}

public boolean equals(Object o) {
  return o instanceof HFunction && head.equals(((HFunction)o).head) && Arrays.equals(args, ((HFunction)o).args);
}

public int hashCode() {
  return head.hashCode() * 31 + Arrays.hashCode(args);
}

/** Operators print through their evaluator (2*x), other functions as F(a,b). */
public String toString() {
  Object e = head.evaluator();
  if (e instanceof FunctionOpEvaluator) return ((FunctionOpEvaluator)e).toOpString(this);
  StringBuffer b = new StringBuffer(head + "(");
  for (int i = 0; i < args.length; i++) b.append(i > 0 ? "," : "").append(args[i]);
  return b.append(")").toString();
}
}
