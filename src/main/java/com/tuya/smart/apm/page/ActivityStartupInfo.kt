package com.tuya.smart.apm.page

/** Costs (ms) of one activity start: total, pause of the previous one, launch, render and the rest. */
data class ActivityStartupInfo(
    val totalCost: Long,
    val pauseCost: Long,
    val launchCost: Long,
    val renderCost: Long,
    val otherCost: Long,
    val previousActivity: String?,
    val currentActivity: String?
)
