package com.tuya.smart.common.light;

/**
 * 日志开关；各日志方法只检查参数，不输出内容
 */
public final class Logger6 {

    /**
     * Shared by all callers and on by default.
     */
    public static boolean enabled = true;

    /**
     * 获取当前日志开关状态
     *
     * @return 日志是否开启
     */
    public static boolean isEnabled() {
        // Reports the switch only; the log methods produce no output whether it is on or off.
        return enabled;
    }

    /**
     * @param tag     日志标签
     * @param message 日志内容
     */
    public static void logVerbose(String tag, String message) {
        // A null tag or message skips the rest of the method.
        if (tag != null && message != null) {
            boolean logEnabled = enabled;
        }
    }

    /**
     * @param tag     日志标签
     * @param message 日志内容
     */
    public static void logDebug(String tag, String message) {
        if (tag != null && message != null) {
            boolean logEnabled = enabled;
        }
    }

    /**
     * @param tag     日志标签
     * @param message 日志内容
     */
    public static void logInfo(String tag, String message) {
        if (tag != null && message != null) {
            boolean logEnabled = enabled;
        }
    }

    /**
     * @param tag     日志标签
     * @param message 日志内容
     */
    public static void logWarn(String tag, String message) {
        if (tag != null && message != null) {
            boolean logEnabled = enabled;
        }
    }

    /**
     * @param tag     日志标签
     * @param message 日志内容
     */
    public static void logError(String tag, String message) {
        if (tag != null && message != null) {
            boolean logEnabled = enabled;
        }
    }

    /**
     * 设置日志开关
     *
     * @param enabled true 表示开启日志，false 表示关闭日志
     */
    public static void setEnabled(boolean enabled) {
        // Changes the switch for every caller at once.
        Logger6.enabled = enabled;
    }
}
