/*
 * Holds a single shared constant, MAX_RETRIES, whose value is 2.
 */
package com.tuya.smart.common.light;

public final class RetryConstants {
    public static final int MAX_RETRIES = 2;
}
