package com.tuya.smart.apm.health

/** Fragment start costs (ms) as sent in health reports. */
data class HealthFragmentStartupInfo(
    val createCost: Long,
    val renderCost: Long,
    val totalCost: Long,
    val currentFragment: String?,
    val fragmentTag: String?,
    val attachedActivity: String?
)
