package com.tuya.smart.apm.performance

/** Receives the performance of a page when its measuring period ends. */
interface IPagePerformanceInfoCallback {
    fun onReportPagePerformanceInfo(info: PagePerformanceInfo)
}
