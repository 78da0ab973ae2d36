package com.tuya.smart.crashcaught.report;

/** CrashReportInit. */
public class CrashReportInit {
}
