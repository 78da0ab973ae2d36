package com.tuya.smart.crashcaught.report;

import com.tuya.smart.common.light.BaseFragment2;

/** Micro-service: ReportService (looked up by class name in the service registry). */
public abstract class ReportService extends BaseFragment2 {
}
