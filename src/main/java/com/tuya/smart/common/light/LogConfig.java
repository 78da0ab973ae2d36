// Settings of a FileLogger: its file, how much text it collects before a write, and its writer thread.
package com.tuya.smart.common.light;

import java.io.File;

public class LogConfig {
    private final File logFile;
    private final int bufferSize;
    private final String threadName;
    private final int threadPriority;

    public LogConfig(File logFile, int bufferSize, String threadName, int threadPriority) {
        this.logFile = logFile;
        this.bufferSize = bufferSize;
        this.threadName = threadName;
        this.threadPriority = threadPriority;
    }

    public File getLogFile() {
        return logFile;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public String getThreadName() {
        return threadName;
    }

    public int getThreadPriority() {
        return threadPriority;
    }
}
