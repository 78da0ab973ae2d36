package com.tuya.smart.apm.method

/** A measured method call: when it ran (ms), its cost (ms) and the stack of methods it called. */
data class MethodCostInfo(
    val time: Long,
    val cost: Long,
    val stack: List<MethodItem> = emptyList()
)
