package com.tuya.smart.apm.health;

/** HealthMethodCostInfo. */
public class HealthMethodCostInfo {
}
