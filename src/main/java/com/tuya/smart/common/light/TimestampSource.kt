/*
 * An abstract supplier of a Long timestamp, for subclasses to provide.
 */
package com.tuya.smart.common.light

abstract class TimestampSource {
    abstract fun getTimestamp(): Long
}
