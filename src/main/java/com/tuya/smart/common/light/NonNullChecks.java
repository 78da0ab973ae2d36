/*
 * Returns its argument unchanged, throwing a message-less NullPointerException when it is null.
 */
package com.tuya.smart.common.light;

public final class NonNullChecks {
    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }
}
