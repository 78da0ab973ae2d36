/*
 * Holds one shared numeric limit, 99,900 (1000 * 100 - 100).
 */
package com.tuya.smart.common.light;

public class Constants {
    public static final Integer THRESHOLD = (1000 * 100) - 100;
}
