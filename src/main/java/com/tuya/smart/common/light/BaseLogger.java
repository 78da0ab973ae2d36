// Base of a logger that formats each line with its LogFormatter and writes it (FileLogger writes to a file).
package com.tuya.smart.common.light;

public abstract class BaseLogger {
    public final int level;
    public final boolean sync;
    private final LogFormatter formatter;

    public BaseLogger(int level, boolean sync, LogFormatter formatter) {
        this.level = level;
        this.sync = sync;
        this.formatter = formatter;
    }

    public LogFormatter getFormatter() {
        return formatter;
    }

    public abstract void println(int level, Thread logThread, long logTimestamp, String logTag, String msg, Throwable tr);
}
