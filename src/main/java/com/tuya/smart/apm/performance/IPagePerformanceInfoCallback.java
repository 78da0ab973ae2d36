package com.tuya.smart.apm.performance;

/** IPagePerformanceInfoCallback: interface that its callers use. */
public interface IPagePerformanceInfoCallback {
}
