/*
 * Whole-string regex checks for numeric text; a null argument throws.
 */
package com.tuya.smart.common.light;

import java.util.regex.Pattern;

public final class NumberChecks {


  public static Pattern integerPattern = Pattern.compile("^-?[0-9]\\d*$");

  /**
   * The * lets empty input match; integerPattern needs one digit, and accepts "-007".
   */
  public static Pattern digitsPattern = Pattern.compile("[0-9]*");


  public static boolean isDigitsOnly(String numStr) {
    return digitsPattern.matcher(numStr).matches();
  }

  public static boolean isInteger(String numStr) {
    return integerPattern.matcher(numStr).matches();
  }

}
