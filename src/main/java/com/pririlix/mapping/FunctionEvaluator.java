package com.pririlix.mapping;

import com.pririlix.expression.HFunction;
import com.pririlix.expression.HObject;

/**
 * The evaluator of a function head.
 */
public interface FunctionEvaluator {

/** Returns f evaluated one step, or null when it stays as it is. */
HObject evaluate(HFunction f);
}
