/*
 * Integer ids for bindable variables, read by setVariable and onChangeAppbar.
 */
package com.lorroro.feirui;

public class BR {
  public static final int _all = 0;

  public static final int viewEvent = 1;
}
