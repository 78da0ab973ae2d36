package com.tuya.smart.apm.method;

/** MethodCostInfo. */
public class MethodCostInfo {
}
