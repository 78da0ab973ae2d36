package com.tuya.smart.apm.report;

/** TargetPage. */
public class TargetPage {
}
