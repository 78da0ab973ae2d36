package com.tuya.smart.crashcaught;

/** Settings of the crash catcher. */
public final class TuyaCrash {

    private static volatile boolean appendLogcat;

    private TuyaCrash() {
    }

    /** Whether crash reports get the recent logcat lines. Off by default. */
    public static boolean getAppendLogcat() {
        return appendLogcat;
    }

    public static void setAppendLogcat(boolean append) {
        appendLogcat = append;
    }
}
