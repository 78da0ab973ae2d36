package com.tuya.smart.apm.method;

/** MethodItem. */
public class MethodItem {
}
