/*
 * Process-wide logger that echoes every message to the Android log and copies selected levels to
 * files. A static FileLogConfig, built once from LogConfig, fixes the directory, sizes and a limit
 * of ten files, and each instance wraps it in a FileLogger. After a new instance is created, the
 * first log call whose package name is available writes a version line first. releaseInstance
 * shuts the writer down and clears the singleton, so the next getInstance starts fresh.
 */
package com.tuya.smart.common.light;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class OpenSdkLogger {

    public static final FileLogConfig diskLogger;

    static {
        // Runs once at class load, so the log directory and limits are fixed at that point; later
        // changes in free space do not move the files.
        int maxLine = LogConfig.maxLine;
        long maxSize = LogConfig.maxSize;
        File fileProvider = getLogDir();
        int maxFiles = 10;
        diskLogger = new FileLogConfig(
                fileProvider,
                maxLine,
                LogConfig.blockSize,
                LogConfig.bufferSize,
                LogConfig.logFileName,
                LogConfig.flushInterval,
                maxFiles,
                LogConfig.logFileSuffix,
                maxSize
        );
    }

    // Prefers external storage when it has more free space than the configured minimum
    public static File getLogDir() {
        String dir = LogConfig.logDirName;
        boolean hasEnoughSpace = false;
        try {
            StorageInfo info = StorageInfoProvider.getExternalStorageInfo();
            // A null storage info, or any Throwable while reading it, leaves hasEnoughSpace false,
            // so logs go to the app's files directory.
            hasEnoughSpace = info != null && info.getAvailableBytes() > LogConfig.minFreeSpace;
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        if (hasEnoughSpace) {
            return new File(Environment.getExternalStorageDirectory(), dir);
        } else {
            return new File(AppContextHolder.getAppFilesDir(), dir);
        }
    }

    /**
     * Belongs to each instance; release sets it to null, after which plain messages still reach
     * the Android log but skip file output.
     */
    public FileLogger logWriter = new FileLogger(diskLogger);

    public static volatile OpenSdkLogger sInstance;

    public static boolean needsVersionLog = false;

    public static OpenSdkLogger getInstance() {
        if (sInstance == null) {
            synchronized (OpenSdkLogger.class) {
                if (sInstance == null) {
                    sInstance = new OpenSdkLogger();
                    needsVersionLog = true;
                }
            }
        }
        return sInstance;
    }

    public void log(int level, String tag, String msg, Throwable tr) {
        if (needsVersionLog) {
            String packageName = AppContextHolder.getAppPackageName();
            // If the package name is empty, the flag stays set and the version line is tried again
            // on the next call.
            if (!TextUtils.isEmpty(packageName)) {
                String fullTag = packageName + " SDK_VERSION:3.3.0.lite";
                LogPrinter logWriter = this.logWriter;
                if (logWriter == null) {
                    // Returning here also skips the message itself, so after release a pending
                    // version line silences that whole call.
                    return;
                }
                AndroidLogPrinter.INSTANCE.println(32,
                        Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", fullTag, null);
                logWriter.println(32, Thread.currentThread(),
                        System.currentTimeMillis(), "openSDK_LOG", fullTag, null);
                needsVersionLog = false;
            }
        }
        AndroidLogPrinter.INSTANCE.println(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, tr);
        // Levels used here are distinct powers of two (1, 2, 4, 8, 16), each checked against
        // LogConfig.fileLogLevels through BitFlags.hasFlag; levels that fail go only to the
        // Android log.
        if (BitFlags.hasFlag(LogConfig.fileLogLevels, level)) {
            LogPrinter logWriter = this.logWriter;
            if (logWriter == null) {
                return;
            }
            logWriter.println(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, tr);
        }
    }

    public void release() {
        if (logWriter != null) {
            logWriter.scheduleFlush();
            logWriter.shutdown();
        }
        logWriter = null;
    }

    public static final void logVerbose(String tag, String message) {
        getInstance().log(1, tag, message, null);
    }

    public static final void logInfo(String tag, String message) {
        getInstance().log(4, tag, message, null);
    }

    public static final void logDebug(String tag, String message) {
        getInstance().log(2, tag, message, null);
    }

    public static final void logDebugWithThrowable(String tag, String message, Throwable throwable) {
        getInstance().log(2, tag, message, throwable);
    }

    public static final void logWarn(String tag, String message) {
        getInstance().log(8, tag, message, null);
    }

    public static final void logError(String tag, String message, Throwable throwable) {
        getInstance().log(16, tag, message, throwable);
    }

    public static final void logError(String tag, String message) {
        getInstance().log(16, tag, message, null);
    }

    public static void releaseInstance() {
        synchronized (OpenSdkLogger.class) {
            // getInstance inside the lock creates an instance if none exists, so calling this with
            // no logger still builds one and then releases it.
            getInstance().release();
            if (sInstance != null) {
                sInstance = null;
            }
        }
    }
}
