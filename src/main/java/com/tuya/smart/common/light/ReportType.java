package com.tuya.smart.common.light;

/** Kind of a crash report. */
public enum ReportType {
    JAVA_CRASH,
    SDK_SELF_EXCEPTION
}
