package com.tuya.smart.apm.health;

/** HealthActivityStartupInfo. */
public class HealthActivityStartupInfo {
}
