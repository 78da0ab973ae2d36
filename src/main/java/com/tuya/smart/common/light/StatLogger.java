/*
 * Gates debug output for the statistics SDK, tagging each message with a "TuyaStat-" prefix.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.statsdk.AnalysisManager;
import com.tuya.smart.statsdk.utils.Log;

public class StatLogger {
    /**
     * Off by default and static, so a single setDebugEnabled call affects every caller.
     */
    public static boolean debugEnabled = false;

    public StatLogger() {
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void logDebug(String tag, String msg) {
        if (debugEnabled) {
            Log log = getLogger();
            // The logger is fetched on every call and may be null, in which case the message is
            // dropped.
            if (log != null) {
                log.d("TuyaStat-" + tag, msg);
            }
        }

    }

    public static Log getLogger() {
        return AnalysisManager.getApiProvider().getLog();
    }
}
