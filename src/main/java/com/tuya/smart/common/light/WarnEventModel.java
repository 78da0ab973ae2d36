package com.tuya.smart.common.light;

/** Event-bus event: the device warnings of the home changed, so the home list reloads its data. */
public class WarnEventModel {
}
