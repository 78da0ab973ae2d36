package com.tuya.smart.apm.health;

/** HealthMethodItem. */
public class HealthMethodItem {
}
