package com.tuya.smart.apm.health

/** One stack entry of a measured call as sent in health reports. */
data class HealthMethodItem(
    val method: String,
    val depth: Int,
    val cost: Long
)
