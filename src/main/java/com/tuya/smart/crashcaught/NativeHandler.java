package com.tuya.smart.crashcaught;

/**
 * Native side of the crash catcher. The app has no native crash library, so it only records that
 * a Java crash is being handled (and when), for code that checks it later in the same process.
 */
public final class NativeHandler {

    private static volatile long lastJavaCrashTime;

    private NativeHandler() {
    }

    public static void onJavaCrash() {
        lastJavaCrashTime = System.currentTimeMillis();
    }

    /** Time (ms) of the last Java crash handled in this process, 0 when none. */
    public static long getLastJavaCrashTime() {
        return lastJavaCrashTime;
    }
}
