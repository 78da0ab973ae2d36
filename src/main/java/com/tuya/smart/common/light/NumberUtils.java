/*
 * Lenient number helpers: the parse methods turn null or unparsable text into a fallback instead
 * of throwing, while isNumber only checks Java-literal-like syntax without converting. They are
 * independent, so a string isNumber accepts, such as "0x1F" or "2.5f", still falls back to the
 * default when parsed.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

/**
 * 获取long类型值
 */
public class NumberUtils {

    static {
        Long.valueOf(0L);
        Long.valueOf(1L);
        Long.valueOf(-1L);
        Integer.valueOf(0);
        Integer.valueOf(1);
        Integer.valueOf(-1);
        Short.valueOf((short) 0);
        Short.valueOf((short) 1);
        Short.valueOf((short) -1);
        Byte.valueOf((byte) 0);
        Byte.valueOf((byte) 1);
        Byte.valueOf((byte) -1);
        Double.valueOf(0d);
        Double.valueOf(1d);
        Double.valueOf(-1d);
        Float.valueOf(0f);
        Float.valueOf(1f);
        Float.valueOf(-1f);
    }


    /**
     * 转化成long, 同 parseLongOrDefault(str, 0)
     */
    public static long parseLong(String str) {
        // Example: "42" gives 42, while null, "" or "4.2" give 0.
        return parseLongOrDefault(str, 0);
    }

    /**
     * 转化成long, 解析失败返回默认值
     */
    public static long parseLongOrDefault(String str, long def) {
        if (str == null) {
            return def;
        }
        try {
            // Surrounding spaces, decimals, hex such as "0x10" and out-of-range values all throw
            // here and fall back to def.
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * 判断一个字符串是否为数字
     *
     * @param str 字符串
     * @return true代表是，false代表否
     */
    public static boolean isNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        char[] chars = str.toCharArray();
        int sz = chars.length;
        boolean hasExp = false;
        boolean hasDecPoint = false;
        boolean allowSigns = false;
        boolean foundDigit = false;
        // One leading minus is skipped; a leading plus is rejected later because signs are only
        // allowed after an exponent, so "+1" gives false.
        int start = (chars[0] == '-') ? 1 : 0;
        if (sz > start + 1 && chars[start] == '0') {
            if (chars[start + 1] == 'x' || chars[start + 1] == 'X') {
                // At least one hex digit must follow the prefix, so "0x" is false and "-0x1F" is
                // true.
                int i = start + 2;
                if (i == sz) return false;
                for (; i < chars.length; i++) {
                    if ((chars[i] < '0' || chars[i] > '9')
                            && (chars[i] < 'a' || chars[i] > 'f')
                            && (chars[i] < 'A' || chars[i] > 'F')) {
                        return false;
                    }
                }
                return true;
            } else if (Character.isDigit(chars[start + 1])) {
                // A leading zero followed by a digit is read as octal, so "017" is true and "08"
                // is false; "0.5" skips both branches.
                for (int i = start + 1; i < chars.length; i++) {
                    if (chars[i] <  '0' || chars[i] >  '7') return false;
                }
                return true;
            }
        }
        // The loop stops before the last character, which is judged afterwards so a type suffix
        // such as L, f or d can be accepted.
        sz--;
        int i = start;
        while (i < sz || (i < sz + 1 && allowSigns && !foundDigit)) {
            if (chars[i] >=  '0' && chars[i] <=  '9') {
                foundDigit = true;
                allowSigns = false;
            } else if (chars[i] ==  '.') {
                if (hasDecPoint || hasExp) {
                    return false;
                }
                hasDecPoint = true;
            } else if (chars[i] ==  'e' || chars[i] ==  'E') {
                if (hasExp) {
                    return false;
                }
                if (!foundDigit) {
                    return false;
                }
                hasExp = true;
                // After an exponent one sign may follow; a sign clears foundDigit, so "1e+" is
                // false while "1e+5" is true.
                allowSigns = true;
            } else if (chars[i] ==  '+' || chars[i] ==  '-') {
                if (!allowSigns) {
                    return false;
                }
                allowSigns = false;
                foundDigit = false;
            } else {
                return false;
            }
            i++;
        }
        if (i < chars.length) {
            if (chars[i] >=  '0' && chars[i] <=  '9') {
                return true;
            }
            if (chars[i] ==  'e' || chars[i] ==  'E') {
                return false;
            }
            if (chars[i] ==  '.') {
                if (hasDecPoint || hasExp) {
                    return false;
                }
                // A trailing point needs an earlier digit: "1." is true, "." is false.
                return foundDigit;
            }
            if (!allowSigns
                    && (chars[i] ==  'd'
                    || chars[i] ==  'D'
                    || chars[i] ==  'f'
                    || chars[i] ==  'F')) {
                return foundDigit;
            }
            if (chars[i] ==  'l'
                    || chars[i] ==  'L') {
                // A long suffix excludes fractions and exponents: "10L" is true, "1.5L" is false.
                return foundDigit && !hasExp && !hasDecPoint;
            }
            return false;
        }
        // Reached when nothing follows the minus sign, as with "-", which gives false.
        return !allowSigns && foundDigit;
    }
}
