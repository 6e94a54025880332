package com.pririlix.lib;

/** STUB (issue 3 replaces it). */
public class SessionData {
  public Object currentElement;
  static SessionData data = new SessionData();
  public static SessionData currentSessionData() { return data; }
  public static SessionData currentThreadSession() { return data; }
  public void setTraceRalnoLiaElements(boolean b) {}
  public static boolean getCurrentNumericFlag() { return false; }
}
