package com.tuya.smart.apm.app

import com.tuya.smart.apm.method.MethodCostInfo

/** App start-up timing: the measured Application.onCreate and attachBaseContext calls (null if not measured). */
data class AppStartupInfo(
    val onCreateMethod: MethodCostInfo? = null,
    val attachBaseContextMethod: MethodCostInfo? = null
)
