/*
 * Parses expressions with Scanner and checks their evaluation by the printed text of the result.
 * gev and nev evaluate through C.GEV and C.NEV. The tests cover adding every kind of number,
 * collecting like terms, putting products in one order, operator precedence and syntax errors.
 */
package com.pririlix;

import static org.junit.jupiter.api.Assertions.*;

import com.pririlix.expression.HObject;
import com.pririlix.lib.C;
import com.pririlix.lib.Scanner;
import org.junit.jupiter.api.Test;

class AlgebraTest {

  static HObject parse(String s) throws Exception {
    // Throws on text it cannot parse; scannerSyntax relies on that.
    return new Scanner(s).start();
  }

  /** The expression s parsed and evaluated exactly. */
  static String gev(String s) throws Exception {
    return C.GEV(parse(s)).toString();
  }

  /** The expression s parsed and evaluated numerically. */
  static String nev(String s) throws Exception {
    return C.NEV(parse(s)).toString();
  }

  @Test
  void examplesEvaluate() throws Exception {
    assertEquals("3", gev("1+2"));
    assertEquals("5/6", gev("1/2+1/3"));
    assertEquals("2*x", gev("x+x"));
    assertEquals("8*x", gev("3*x+5*x"));
    assertEquals("4*x*y", gev("3*x*y+x*y"));
    assertEquals("0", gev("x-x"));
    // A sum that begins with a minus is printed in parentheses.
    assertEquals("(-x+y)", gev("-x+y"));
    assertEquals("3.5", gev("1.5+2"));
    assertEquals("3+3*I", gev("2*I+3+I"));
    assertEquals("0.25", nev("1/4"));
  }

  @Test
  void addOfEachKindOfNumber() throws Exception {
    assertEquals("-1/6", gev("1/3-1/2"));
    assertEquals("3", gev("1/2+5/2"));
    // A decimal mixed with a fraction gives a decimal, so 0.5 + 1/2 prints as "1.0", not "1".
    assertEquals("1.0", gev("0.5+1/2"));
    assertEquals("3", gev("(1+I)+(2-I)"));
    assertEquals("3+I", gev("I+3"));
    assertEquals("1/2+I", gev("I+1/2"));
    assertEquals("1.5+1.0*I", gev("1.5+I"));
    assertEquals("x", gev("x+0"));
    // gev keeps an added 0.0 that it drops after an added exact 0, while nev drops it.
    assertEquals("x+0.0", gev("x+0.0"));
    assertEquals("x", nev("x+0.0"));
    // The sum is past the range of a long, so integers stay exact at any size.
    assertEquals("100000000000000000000", gev("99999999999999999999+1"));
  }

  @Test
  void addSymbolicRules() throws Exception {
    assertEquals("4*x", gev("3*x+x"));
    assertEquals("4*x", gev("x+3*x"));
    assertEquals("8*x*y", gev("3*x*y+5*x*y"));
    assertEquals("4*x*y", gev("x*y+3*x*y"));
    assertEquals("2*x+y", gev("x+y+x"));
    assertEquals("x+y", gev("x+y"));
    assertEquals("3*x*y", gev("x*y*3"));
    assertEquals("x^3", gev("x*x^2"));
    assertEquals("x-3", gev("x-3"));
  }

  @Test
  void productsInOneOrder() throws Exception {
    // Products are put in one order, so x*y and y*x are collected into one term.
    assertEquals("2*x*y", gev("x*y+y*x"));
    assertEquals("0", gev("a*b-b*a"));
    assertEquals("5*x*y", gev("2*y*x+3*x*y"));
    assertEquals(gev("x^2*y"), gev("y*x*x"));
    assertEquals("y/x", gev("1/x*y"));
  }

  @Test
  void scannerSyntax() throws Exception {
    for (String s : new String[] {"1+", "(1", "", "F(1,", "2 3", "1+*2", "."})
      assertThrows(Exception.class, () -> parse(s), s);
    assertEquals("50", gev("2+3*4^2"));
    // The power binds tighter than a leading minus, -2^2 = -(2^2) = -4, and it groups to the
    // right, 2^3^2 = 2^9 = 512.
    assertEquals("-4", gev("-2^2"));
    assertEquals("512", gev("2^3^2"));
    assertEquals("1/4", gev("2^-2"));
    assertEquals("-1", gev("I^2"));
    assertEquals("F(2,x)", gev("F(1+1, x)"));
    // Printing a parsed expression and parsing the result again gives the same text.
    for (String s : new String[] {"a/b", "x-2*y", "(x^y)^z", "2^(1/2)", "-x*y", "1.0E-4"})
      assertEquals(s, parse(parse(s).toString()).toString());
  }
}
