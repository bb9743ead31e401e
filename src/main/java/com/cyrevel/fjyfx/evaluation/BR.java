/*
 * Binding variable ids; DataBinderMapperImpl's convertBrIdToString maps each back to its name.
 */
package com.cyrevel.fjyfx.evaluation;

public class BR {
  public static final int _all = 0;

  public static final int itemBean = 1;
}
