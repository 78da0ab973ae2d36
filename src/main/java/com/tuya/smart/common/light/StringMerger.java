/*
 * Interleaves two strings character by character, starting with the first. The first string must
 * be the same length as the second or exactly one character longer.
 */
package com.tuya.smart.common.light;

public final class StringMerger {

    public static String interleave(String a, String b) {
        int lenght = a.length() - b.length();
        // For example, "abc" and "xy" give a difference of 1 and the result "axbycz". "ab" and
        // "xyz" give -1 and throw.
        if (lenght < 0 || lenght > 1)
            throw new IllegalArgumentException("Invalid input received");

        StringBuilder c = new StringBuilder(a.length() + b.length());

        for (int i = 0; i < a.length(); i++) {
            c.append(a.charAt(i));
            if (b.length() > i) {
                c.append(b.charAt(i));
            }
        }

        return c.toString();
    }
}
