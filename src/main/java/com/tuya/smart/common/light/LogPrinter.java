package com.tuya.smart.common.light;

// Writes one log line (level bit, thread, time, tag, message, error) somewhere; AndroidLogPrinter writes to logcat.

public abstract class LogPrinter {
    public abstract void println(int level, Thread thread, long timestamp, String tag, String message, Throwable throwable);
}
