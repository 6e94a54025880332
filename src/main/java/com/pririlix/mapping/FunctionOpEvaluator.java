package com.pririlix.mapping;

import com.pririlix.expression.HFunction;

/**
 * The evaluator of an operator: how its functions print.
 */
public interface FunctionOpEvaluator {

/** The binding strength of the operator (see HObject.precedence()). */
int precedence();

/** The function in operator form, e.g. "2*x". */
String toOpString(HFunction f);
}
