package com.tuya.smart.common.light;

/** Switch for sending crash and SDK exception reports (on by default). */
public class ReportSettings {
    private static volatile boolean reportEnabled = true;

    public static boolean isReportEnabled() {
        return reportEnabled;
    }

    public static void setReportEnabled(boolean enabled) {
        reportEnabled = enabled;
    }
}
