/*
 * Names that act as variables or function heads; a head finds its evaluator by class name through
 * reflection, and the result is cached per name in one table shared by all symbols.
 */
package com.pririlix.expression;

import java.lang.reflect.Constructor;
import java.util.Hashtable;

/**
 * A name: a variable, or the head of a function.
 */
@SuppressWarnings({"unchecked","rawtypes"})
public class HSymbol extends HObject {
  /** The evaluators found so far under their function names (Boolean.FALSE for none). */
  static Hashtable evaluators = new Hashtable();
  String name;

public HSymbol(String name) {
  this.name = name;
}

/** The function of this head with the arguments a and b. */
public HObject f(HObject a, HObject b) {
  return new HFunction(this, new HObject[] {a, b});
}

/** The evaluator of this head: an instance of com.pririlix.initial.E[name], or Boolean.FALSE. */
public Object evaluator() {
  Object e = evaluators.get(name);
  if (e == null) {
    try {
      // E.g. the head Multiply loads com.pririlix.initial.EMultiply; setAccessible is needed
      // because such a class and its constructor need not be public.
      Constructor c = Class.forName("com.pririlix.initial.E" + name).getDeclaredConstructor();
      c.setAccessible(true);
      e = c.newInstance();
    } catch (Exception | LinkageError ex) {
      // A failed lookup is cached as Boolean.FALSE too, so a plain name is searched for only once.
      e = Boolean.FALSE;
    }
    evaluators.put(name, e);
  }
  return e;
}

public boolean equals(Object o) {
  return o instanceof HSymbol && name.equals(((HSymbol)o).name);
}

public int hashCode() {
  return name.hashCode();
}

public String toString() {
  return name;
}
}
