package com.pririlix.lib;

import com.pririlix.expression.*;

/** STUB (issue 3 replaces it). */
public class Scanner {
  public Scanner(String s) {}
  public Scanner(String s, boolean b) {}
  public HObject start() throws Exception { throw new Exception("stub"); }
}
