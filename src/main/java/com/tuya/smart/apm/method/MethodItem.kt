package com.tuya.smart.apm.method

/** One method in a measured call stack: its name, call depth and cost in ms. */
data class MethodItem(
    val method: String,
    val depth: Int,
    val cost: Long
)
