/*
 * The base of every expression: the defaults describe an atom that evaluates to itself, has no
 * separate numeric form and binds tightest when printed.
 */
package com.pririlix.expression;

/**
 * An expression of the algebra; toString gives it in the input syntax.
 */
public abstract class HObject {

/** The head of a function, else the class of the object. */
public Object head() {
  // A non-function's head is its Class, which never equals an HSymbol such as C.Power.
  return getClass();
}

/** True for numbers. */
public boolean isNumber() {
  return false;
}

/** The binding strength used when printing: 100 sums, 300 products, 400 powers, 1000 atoms. */
public int precedence() {
  return 1000;
}

/** One evaluation step; atoms stay as they are. */
public HObject evaluate() {
  return this;
}

/** The same expression with exact numbers made floating. */
public HObject numeric() {
  return this;
}
}
