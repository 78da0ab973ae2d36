package com.tuya.smart.common.light

// Switches of the coroutine copies: internal assertions (on when the JVM runs with -ea) and debug names.

object AssertionsConfig {
    @JvmField
    val isEnabled: Boolean = AssertionsConfig::class.java.desiredAssertionStatus()

    @JvmField
    val DEBUG: Boolean = System.getProperty("kotlinx.coroutines.debug").let { it == "on" || it == "" }
}
