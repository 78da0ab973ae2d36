package com.tuya.smart.apm.page;

/** ActivityStartupInfo. */
public class ActivityStartupInfo {
}
