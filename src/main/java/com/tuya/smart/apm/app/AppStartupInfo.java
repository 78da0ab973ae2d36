package com.tuya.smart.apm.app;

/** AppStartupInfo. */
public class AppStartupInfo {
}
