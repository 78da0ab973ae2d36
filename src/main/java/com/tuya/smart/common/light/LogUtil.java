// Debug log of the file helpers (FileManager), through the SDK's log.
package com.tuya.smart.common.light;

import com.tuya.smart.android.common.utils.L;

public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String message) {
        L.d(tag, message);
    }
}
