package com.tuya.smart.crashcaught.tuya;

/**
 * Crash screen used when the app crashed before its start-up finished
 * (SmartCrashReportInit.initAppSuccess false); same display as CrashReportActivity.
 */
public class CrashReportActivity2 extends CrashReportActivity {
}
