/*
 * Turns any object into a Long through its string form, giving 0 for null, for text NumberUtils
 * rejects, or for text Long.valueOf cannot parse.
 */
package com.tuya.smart.common.light;

public final class NumberParser {

    public static Long parseLong(Object obj) {
        if (obj != null && NumberUtils.isNumber("" + obj)) {
            try {
                return Long.valueOf("" + obj);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }
}
