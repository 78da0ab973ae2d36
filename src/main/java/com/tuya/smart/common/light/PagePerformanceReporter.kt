/*
 * Turns each page performance report into a map of page path, name and average fps, memory and CPU
 * rates, then passes it to PageTracker.reportEnd.
 */
package com.tuya.smart.common.light

import com.tuya.smart.apm.performance.IPagePerformanceInfoCallback
import com.tuya.smart.apm.performance.PagePerformanceInfo

class PagePerformanceReporter : IPagePerformanceInfoCallback {

    override fun onReportPagePerformanceInfo(info: PagePerformanceInfo) {
        // If no tracked page is found for this page, parent and tag, nothing is reported.
        PageTracker.findPage(info.page, info.parent, info.tag)?.let { page ->
            hashMapOf(
                "activity" to page.path,
                "controller" to "",
                "page" to page.name,
                "fps" to info.averageFrameRate,
                "memory" to info.averageMemoryRate,
                "cpu" to info.averageCpuRate
            ).let {
                PageTracker.reportEnd(it)
            }
        }
    }
}
