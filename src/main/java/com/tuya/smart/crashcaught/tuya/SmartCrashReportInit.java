package com.tuya.smart.crashcaught.tuya;

/** SmartCrashReportInit. */
public class SmartCrashReportInit {
}
