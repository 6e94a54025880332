/*
 * Per-thread state of the algebra: each thread gets its own instance on first use, so the numeric
 * flag set by C.NEV and the tracing of board elements never cross threads.
 */
package com.pririlix.lib;

import ralnolia.Element;

/**
 * The state of the algebra in one thread.
 */
public class SessionData {
  static ThreadLocal<SessionData> sessions = ThreadLocal.withInitial(SessionData::new);
  /** The element whose expressions are parsed or evaluated, or null. */
  public Object currentElement;
  /** True while C.NEV runs. */
  boolean numeric;
  /** True while the board elements that are resolved are added to currentElement's data. */
  boolean trace;

public static SessionData currentThreadSession() {
  return sessions.get();
}

public static SessionData currentSessionData() {
  return sessions.get();
}

public static boolean getCurrentNumericFlag() {
  return currentSessionData().numeric;
}

public void setTraceRalnoLiaElements(boolean trace) {
  this.trace = trace;
}

/** Adds e once to the dataVector of currentElement while tracing is on. */
@SuppressWarnings({"unchecked","rawtypes"})
void resolved(Element e) {
  // The contains check keeps each element once however often it is parsed; nothing is recorded
  // unless tracing is on and currentElement is an Element.
  if (trace && currentElement instanceof Element && !((Element)currentElement).getDataVector().contains(e))
    ((Element)currentElement).getDataVector().addElement(e);
}
}
