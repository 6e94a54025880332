package com.pririlix.mapping;

import com.pririlix.expression.*;

/** STUB (issue 3 replaces it). */
public abstract class ERalnoliaArg {
  public abstract HObject eRalnoliaArg(HFunction f);
}
