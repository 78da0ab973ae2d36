/*
 * A timestamp source backed by System.nanoTime, which suits elapsed-time measurement rather than
 * wall-clock time.
 */
package com.tuya.smart.common.light

object NanoClock : TimestampSource() {
    override fun getTimestamp(): Long = System.nanoTime()
}
