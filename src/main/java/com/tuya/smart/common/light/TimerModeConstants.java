/*
 * Holds one constant, MODE_REPEAT = 2, which MessengerIpcClient passes when it creates its
 * scheduled executor.
 */
package com.tuya.smart.common.light;

public final class TimerModeConstants {
    public static final int MODE_REPEAT = 2;
}
