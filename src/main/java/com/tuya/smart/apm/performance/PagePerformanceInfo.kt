package com.tuya.smart.apm.performance

/**
 * Performance of one page over a period: page, parent and tag names, time text and millis,
 * frames drawn and dropped, average frame rate, CPU and memory use, and average total PSS (KB).
 */
data class PagePerformanceInfo(
    val page: String,
    val parent: String?,
    val tag: String?,
    val time: String?,
    val timeMillis: Long,
    val frameSum: Int,
    val dropFrameSum: Int,
    val averageFrameRate: Float,
    val averageCpuRate: Float,
    val averageMemoryRate: Float,
    val averageTotalPssKb: Long
)
