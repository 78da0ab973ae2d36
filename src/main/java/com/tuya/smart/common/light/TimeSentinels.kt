/*
 * Converts between nanos and millis, clamping to 0..Long.MAX_VALUE, and holds named sentinel
 * markers.
 */
package com.tuya.smart.common.light

object TimeSentinels {
    /**
     * Truncates: 1_999_999 ns gives 1 ms.
     */
    fun nanosToMillis(nanos: Long): Long = nanos / 1_000_000L

    fun millisToNanos(millis: Long): Long = when {
        millis <= 0 -> 0L
        millis >= Long.MAX_VALUE / 1_000_000L -> Long.MAX_VALUE
        else -> millis * 1_000_000L
    }

    val REMOVED_TASK = StringHolder("REMOVED_TASK")

    val CLOSED_EMPTY = StringHolder("CLOSED_EMPTY")
}
