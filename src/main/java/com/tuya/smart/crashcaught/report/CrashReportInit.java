package com.tuya.smart.crashcaught.report;

/** Set-up of the crash reporter: the app id that reports and report encryption use. */
public final class CrashReportInit {

    private static volatile String appId = "";

    private CrashReportInit() {
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String id) {
        appId = id == null ? "" : id;
    }
}
