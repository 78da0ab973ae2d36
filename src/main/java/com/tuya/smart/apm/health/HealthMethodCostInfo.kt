package com.tuya.smart.apm.health

/** A measured method call as sent in health reports. */
data class HealthMethodCostInfo(
    val time: Long,
    val cost: Long,
    val stack: List<HealthMethodItem>
)
