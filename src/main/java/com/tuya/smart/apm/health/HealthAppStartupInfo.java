package com.tuya.smart.apm.health;

/** HealthAppStartupInfo. */
public class HealthAppStartupInfo {
}
