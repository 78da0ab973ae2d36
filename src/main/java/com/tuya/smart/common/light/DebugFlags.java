/*
 * Holds one mutable global switch that starts off false.
 */
package com.tuya.smart.common.light;

public class DebugFlags {

    public static boolean enabled = false;

}
