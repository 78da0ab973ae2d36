package com.tuya.smart.common.light

/**
 * Whether JVM assertions are enabled for this class.
 */
internal object AssertionFlags {
    /**
     * Read once at class load; later assertion changes aren't seen.
     */
    val assertionsEnabled = AssertionFlags::class.java.desiredAssertionStatus()
}
