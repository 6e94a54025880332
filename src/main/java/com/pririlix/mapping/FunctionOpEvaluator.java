package com.pririlix.mapping;

import com.pririlix.expression.HFunction;

/** STUB (issue 3 replaces it). */
public interface FunctionOpEvaluator {
  int precedence();
  String toOpString(HFunction f);
}
