/*
 * A recursive-descent parser: start calls sum, which calls product, then unary, power and atom,
 * each level reading its operators through peek and take on the shared position pos. Chains of +
 * and * are flattened into one Add or Multiply, a single operand is returned bare, and a negated
 * literal is folded into a negative number.
 */
package com.pririlix.lib;

import com.pririlix.expression.*;
import java.math.BigInteger;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import ralnolia.Element;
import ralnolia.JBoardPane;

/**
 * The parser of expressions: numbers, I, names, F(a, b), parentheses, + - * / ^. a-b is
 * Add(a, Multiply(-1, b)) and a/b is Multiply(a, Power(b, -1)); a name of an element of the board
 * C.boardName is an HGeometricElement.
 */
@SuppressWarnings({"unchecked","rawtypes"})
public class Scanner {
  // Group 1 is the decimal part and group 2 the exponent; only an upper-case E starts an exponent.
  static final Pattern NUMBER = Pattern.compile("\\d*(\\.\\d*)?(E[+-]?\\d+)?");
  String s;
  int pos;

public Scanner(String s) {
  this(s, true);
}

/** b is not used. */
public Scanner(String s, boolean b) {
  this.s = s;
}

/** Parses the whole text; throws an Exception on a syntax error. */
public HObject start() throws Exception {
  pos = 0;
  HObject e = sum();
  // Text left after the expression, such as a stray ')', is an error.
  if (peek() != 0) throw new Exception("Syntax error at " + pos + ": " + s);
  return e;
}

/** The next character after blanks, 0 at the end. */
char peek() {
  while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) pos++;
  return pos < s.length() ? s.charAt(pos) : 0;
}

boolean take(char c) {
  if (peek() != c) return false;
  pos++;
  return true;
}

HObject sum() throws Exception {
  Vector a = new Vector();
  add(a, C.Add, product());
  while (true) {
    if (take('+')) add(a, C.Add, product());
    else if (take('-')) {
      Vector m = new Vector();
      m.addElement(C.CN1);
      add(m, C.Multiply, product());
      a.addElement(function(C.Multiply, m));
    } else return function(C.Add, a);
  }
}

HObject product() throws Exception {
  Vector a = new Vector();
  add(a, C.Multiply, unary());
  while (true) {
    if (take('*')) add(a, C.Multiply, unary());
    else if (take('/')) a.addElement(C.Power.f(unary(), C.CN1));
    else return function(C.Multiply, a);
  }
}

HObject unary() throws Exception {
  if (take('+')) return unary();
  // Unary minus binds looser than ^: -x^2 parses as -(x^2), and an exponent may itself be signed,
  // as in 2^-1.
  if (!take('-')) return power();
  HObject x = unary();
  // -3 becomes the integer -3 and -0.5 the double -0.5, not a product with -1.
  if (x instanceof HDouble) return new HDouble(-((HDouble)x).doubleValue());
  if (x instanceof HFraction) return HFraction.valueOf(((HFraction)x).getNumerator().negate(), ((HFraction)x).getDenominator());
  Vector m = new Vector();
  m.addElement(C.CN1);
  add(m, C.Multiply, x);
  return function(C.Multiply, m);
}

HObject power() throws Exception {
  HObject b = atom();
  // The exponent is parsed by unary, which reaches power again, so ^ groups to the right: a^b^c is
  // Power(a, Power(b, c)).
  return take('^') ? C.Power.f(b, unary()) : b;
}

HObject atom() throws Exception {
  char c = peek();
  if (take('(')) {
    HObject e = sum();
    if (!take(')')) throw new Exception("')' expected at " + pos + ": " + s);
    return e;
  }
  if (Character.isDigit(c) || c == '.') {
    Matcher m = NUMBER.matcher(s).region(pos, s.length());
    m.lookingAt();
    pos = m.end();
    // E.g. "12" gives an integer of any size, while "1.5" and "2E3" give doubles.
    if (m.group(1) == null && m.group(2) == null) return new HInteger(new BigInteger(m.group()));
    return new HDouble(Double.parseDouble(m.group()));
  }
  if (!Character.isLetter(c)) throw new Exception("Syntax error at " + pos + ": " + s);
  int start = pos;
  while (pos < s.length() && (Character.isLetterOrDigit(s.charAt(pos)) || s.charAt(pos) == '_')) pos++;
  String name = s.substring(start, pos);
  if (take('(')) {
    Vector a = new Vector();
    if (!take(')')) {
      // Each argument is a full sum; F() gives a function with no arguments.
      do a.addElement(sum()); while (take(','));
      if (!take(')')) throw new Exception("')' expected at " + pos + ": " + s);
    }
    return new HFunction(new HSymbol(name), (HObject[])a.toArray(new HObject[0]));
  }
  JBoardPane board = JBoardPane.getBoard(C.boardName);
  // An element name takes priority over a symbol and over I; with no board every name stays a
  // symbol.
  Element e = board == null ? null : board.element.searchName(name);
  if (e != null) {
    // Reported to the session, which records the element while tracing is on.
    SessionData.currentSessionData().resolved(e);
    return new HGeometricElement(e);
  }
  return name.equals("I") ? new HComplex(C.C0, C.C1) : new HSymbol(name);
}

/** Appends x to a, or its arguments when its head is h. */
static void add(Vector a, HSymbol h, HObject x) {
  // Flattening makes a+(b+c) Add(a, b, c), and a-2*b becomes Add(a, Multiply(-1, 2, b)).
  if (x.head().equals(h)) for (int i = 0; i < ((HFunction)x).size(); i++) a.addElement(((HFunction)x).get(i));
  else a.addElement(x);
}

/** h(a...), or the one element of a. */
static HObject function(HSymbol h, Vector a) {
  return a.size() == 1 ? (HObject)a.get(0) : new HFunction(h, (HObject[])a.toArray(new HObject[0]));
}
}
