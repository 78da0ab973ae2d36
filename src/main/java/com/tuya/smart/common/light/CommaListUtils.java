/*
 * Converts between comma-separated strings and lists of strings.
 */
package com.tuya.smart.common.light;

import java.util.Arrays;
import java.util.List;

public class CommaListUtils {
    public static List<String> split(String str) {
        // The result is a fixed-size list. split drops trailing empty pieces, so "a,b," gives [a,
        // b]. A null str throws.
        return Arrays.asList(str.split(","));
    }

    public static String join(List<String> list) {
        // A null or empty list returns null, not "".
        if (list == null || list.size() == 0) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        boolean first = true;
        for (String str : list) {
            // This skips the separator before the first item, so [a, b] becomes "a,b".
            if (first) {
                first = false;
            } else {
                stringBuffer.append(",");
            }
            stringBuffer.append(str);
        }
        return stringBuffer.toString();
    }
}
