package com.tuya.smart.apm.health

/** Page performance as sent in health reports (same fields as PagePerformanceInfo). */
data class HealthPagePerformanceInfo(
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
