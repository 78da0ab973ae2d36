/*
 * Forwards each log record to android.util.Log, picking the Log method from the numeric level; the
 * thread and timestamp arguments are ignored.
 */
package com.tuya.smart.common.light;

import android.util.Log;

public final class AndroidLogPrinter extends LogPrinter {
    public static final AndroidLogPrinter INSTANCE = new AndroidLogPrinter();

    public AndroidLogPrinter() {
    }

    @Override
    public void println(int level, Thread thread, long timestamp, String tag, String message, Throwable throwable) {
        // Levels are single bit values; 16 and 32 both go to Log.e, and any other level, such as
        // 3, matches no case and the record is dropped.
        switch(level) {
            case 1:
                Log.v(tag, message, throwable);
                break;
            case 2:
                Log.d(tag, message, throwable);
                break;
            case 4:
                Log.i(tag, message, throwable);
                break;
            case 8:
                Log.w(tag, message, throwable);
                break;
            case 16:
                Log.e(tag, message, throwable);
                break;
            case 32:
                Log.e(tag, message, throwable);
        }

    }
}
