package com.pririlix.mapping;

import com.pririlix.expression.*;

/** STUB (issue 3 replaces it). */
public abstract class EMultiArg {
  public abstract HObject e2ObjArg(HObject a, HObject b);
}
