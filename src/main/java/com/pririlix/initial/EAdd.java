/*
 * Implements addition for the expression system. The typed two-argument methods add matching
 * number kinds directly. e2ObjArg simplifies a symbolic sum by dropping zero operands and merging
 * like terms, and returns null when no rule applies. toOpString renders an Add function as infix
 * text, with signs and parentheses set from each term's precedence.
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

class EAdd extends EMultiArg implements FunctionOpEvaluator
{

public HObject e2ComArg(HComplex a1, HComplex a2) {
    return a1.add(a2);
}

public HObject e2DblArg(HDouble a1, HDouble a2) {
    return a1.add(a2);
}

public HObject e2DblComArg(HDoubleComplex a1, HDoubleComplex a2) {
    return a1.add(a2);
}

public HObject e2FraArg(HFraction a1, HFraction a2) {
    return a1.add(a2);
}

public HObject e2IntArg(HInteger a1, HInteger a2) {
    return a1.add(a2);
}

public HObject e2ObjArg(HObject a1, HObject a2) {
  // When the session's numeric flag is set, an operand equal to C.CD0 is dropped and the other
  // operand is returned; C.C0 is dropped in every mode.
  if (SessionData.getCurrentNumericFlag()) {
    if (a1.equals(C.CD0)) return a2;
    if (a2.equals(C.CD0)) return a1;
  }
  if (a1.equals(C.C0)) return a2;
  if (a2.equals(C.C0)) return a1;
  // Equal operands fold into one product, so x+x becomes Multiply(C.C2, x).
  if (a1.equals(a2)) return C.Multiply.f(C.C2,a1);
  // a1 is a product led by a number c: c*x + x gives (1+c)*x, c*x*y + d*x*y gives (c+d)*x*y, and
  // c*x*y + x*y gives (1+c)*x*y.
  if (a1.head().equals(C.Multiply) && ((HFunction)a1).size()>1) {
    HFunction fa1=(HFunction)a1;
    if (fa1.get(0).isNumber()) {
      if (fa1.size()==2 && fa1.get(1).equals(a2)) {
	return C.Multiply.f(C.Add.f(C.C1,fa1.get(0)),a2);
      } else if (a2.head().equals(C.Multiply) && ((HFunction)a2).size()>1) {
	HFunction fa2=(HFunction)a2;
	if (fa2.get(0).isNumber()) {
	  if (fa1.equalsFromPosition(1,fa2,1)) {
	    // The remaining factors are copied from position 1 to the end into a new Multiply, which
	    // is the product without its leading number.
	    HFunction rest = new HFunction(fa1,C.Multiply,1,fa1.size(),true);
	    return C.Multiply.f(C.Add.f(fa1.get(0),fa2.get(0)),rest);
	  }
	} else {
	  if (fa1.equalsFromPosition(1,fa2,0)) {
	    HFunction rest = new HFunction(fa1,C.Multiply,1,fa1.size(),true);
	    return C.Multiply.f(C.Add.f(C.C1,fa1.get(0)),rest);
	  }
	}
      }
    } else if (a2.head().equals(C.Multiply) && ((HFunction)a2).size()>1) {
      HFunction fa2=(HFunction)a2;
      if (fa2.get(0).isNumber()) {
	if (fa1.equalsFromPosition(0,fa2,1)) {
	  HFunction rest = new HFunction(fa2,C.Multiply,1,fa2.size(),true);
	  return C.Multiply.f(C.Add.f(C.C1,fa2.get(0)),rest);
	}
      }
    }
  }
  // This is the mirror of the rule above for a bare term plus a product, so x + c*x gives (1+c)*x.
  if (a2.head().equals(C.Multiply) && ((HFunction)a2).size()>1 &&
      ((HFunction)a2).get(0).isNumber()) {
    HFunction f2=(HFunction)a2;
    if (f2.size()==2  && f2.get(1).equals(a1)) {
      return C.Multiply.f(C.Add.f(C.C1,f2.get(0)),a1);
    }
  }
  // Null means no simplification applied.
  return null;
}

public HObject eComIntArg(HComplex a1, HInteger a2)
{
    return a1.add(new HComplex(a2,C.C0));
}

public int precedence() {
    return 100;
}

public String toOpString(HFunction f) {
  StringBuffer b = new StringBuffer();
  // With zero or one argument, the sum is printed in call form, as Add() or Add(x).
  if (f.size()<=1) {
    b.append("Add(");
    if (f.size()==1) b.append(f.get(0).toString());
    b.append(")");
    return b.toString();
  }
    for (int i=0;i<f.size();i++) {
      HObject element = f.get(i);
      if (element instanceof HFunction &&
	  ((HFunction)element).size()>0 && element.head().equals(C.Multiply)) {
      int skip = 0;
      HFunction m = (HFunction)element;
      HObject first = m.get(0);
      // A negative leading number carries its own sign, so no '+' is written. For C.CN1 or C.CDN1
      // only '-' is written, and skip stops the '*' before the next factor, so -1*x prints as -x.
      if (first instanceof HSignedNumber && ((HSignedNumber)first).isNegative()) {
	if (first.equals(C.C1)) {
	  skip = 1;
	} else if (first.equals(C.CD1)) {
	  skip = 1;
	} else if (first.equals(C.CN1)) {
	  b.append("-");
	  skip = 1;
	} else if (first.equals(C.CDN1)) {
	  b.append("-");
	  skip = 1;
	} else {
	  b.append(first.toString());
	}
      } else {
	if (i>0)
	  b.append('+');
	// Factors with precedence below 300 are parenthesized, so a sum inside a product stays
	// grouped.
	if (first.precedence()<300) {
	  b.append('(');
	}
	b.append(first.toString());
	if (first.precedence()<300) {
	  b.append(')');
	}
      }
      for (int j=1;j<m.size();j++) {
	HObject t = m.get(j);
	if (j>1 ||
	    skip==0)
	  b.append('*');
	if (t.precedence()<300) {
	  b.append('(');
	}
	b.append(t.toString());
	if (t.precedence()<300) {
	  b.append(')');
	}
      }
      } else if (element instanceof HSignedNumber &&
	         ((HSignedNumber)element).isNegative()) {
	b.append(element.toString());
      } else {
	  if (i>0)
	    b.append('+');
	// Terms that bind looser than Add's precedence of 100 are parenthesized.
	if (element.precedence()<100) {
	  b.append('(');
	}
	b.append(element.toString());
	if (element.precedence()<100) {
	  b.append(')');
	}
      }
    }
    // A result that starts with '-' is wrapped, so -x+y becomes (-x+y) and keeps its sign when
    // embedded.
    if (b.toString().startsWith("-")) {
        return "("+b.toString()+")";
    } else {
        return b.toString();
    }
}
}
