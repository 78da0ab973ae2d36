package com.tuya.smart.apm.health

/** Activity start costs (ms) as sent in health reports. */
data class HealthActivityStartupInfo(
    val totalCost: Long,
    val pauseCost: Long,
    val launchCost: Long,
    val renderCost: Long,
    val otherCost: Long,
    val previousActivity: String?,
    val currentActivity: String?
)
