package com.tuya.smart.apm.health;

/** HealthPagePerformanceInfo. */
public class HealthPagePerformanceInfo {
}
