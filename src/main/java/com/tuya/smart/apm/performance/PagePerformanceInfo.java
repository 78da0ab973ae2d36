package com.tuya.smart.apm.performance;

/** PagePerformanceInfo. */
public class PagePerformanceInfo {
}
