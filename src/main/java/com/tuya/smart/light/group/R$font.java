/*
 * Maps the single font name din_condensed_bold to the constant int 0x7f090000.
 */
package com.tuya.smart.light.group;

public final class R$font {
  public static final int din_condensed_bold = 0x7f090000;
}
