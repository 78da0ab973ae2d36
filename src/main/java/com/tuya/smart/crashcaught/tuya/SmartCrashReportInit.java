package com.tuya.smart.crashcaught.tuya;

/** State of the crash report screens: whether the app finished its start-up (set by the app). */
public final class SmartCrashReportInit {

    /** True once the app has started; the full report screen is shown only then. */
    public static volatile boolean initAppSuccess;

    private SmartCrashReportInit() {
    }
}
