/*
 * Evaluators of functions whose first argument is a board element: evaluate checks that argument
 * and only then calls eRalnoliaArg; otherwise null leaves the function unevaluated, e.g. when the
 * first argument is a plain symbol.
 */
package com.pririlix.mapping;

import com.pririlix.expression.HFunction;
import com.pririlix.expression.HGeometricElement;
import com.pririlix.expression.HObject;

/**
 * The evaluator of a function of a board element.
 */
public abstract class ERalnoliaArg implements FunctionEvaluator {

/** The value of f, whose first argument is an HGeometricElement. */
public abstract HObject eRalnoliaArg(HFunction f);

/** Calls eRalnoliaArg(f) when the first argument is an HGeometricElement, else gives null. */
public HObject evaluate(HFunction f) {
  return f.size() > 0 && f.get(0) instanceof HGeometricElement ? eRalnoliaArg(f) : null;
}
}
