package com.tuya.smart.apm.health

/** App start method costs as sent in health reports. */
data class HealthAppStartupInfo(
    val onCreateMethod: HealthMethodCostInfo?,
    val attachBaseContextMethod: HealthMethodCostInfo?
)
