/*
 * Declares a single final method, resolveString, that takes and returns a String.
 */
package com.tuya.smart.common.light;

public class StringResolver {
    public final String resolveString(String str) {
        throw null;
    }
}
