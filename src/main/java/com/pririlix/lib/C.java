package com.pririlix.lib;

import com.pririlix.expression.*;

/** STUB (issue 3 replaces it). */
public class C {
  public static String boardName;
  public static HInteger C0, C1, C2, CN1;
  public static HDouble CD0, CD1, CDN1;
  public static HSymbol Add, Multiply, Power;
  public static HObject NEV(HObject e) { return e; }
  public static HObject GEV(HObject e) { return e; }
}
