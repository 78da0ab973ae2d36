/*
 * Holds the platform line separator, read once from system properties.
 */
package com.tuya.smart.common.light

internal object LineSeparators {

    val lineSeparator: String = System.getProperty("line.separator")!!
}
