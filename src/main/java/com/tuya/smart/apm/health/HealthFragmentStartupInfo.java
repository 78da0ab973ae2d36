package com.tuya.smart.apm.health;

/** HealthFragmentStartupInfo. */
public class HealthFragmentStartupInfo {
}
