// Log levels of the loggers (android.util.Log's numbers).
package com.tuya.smart.common.light;

import android.util.Log;

public final class LogLevel {
    public static final int DEFAULT_LEVEL = Log.DEBUG;

    private LogLevel() {
    }
}
