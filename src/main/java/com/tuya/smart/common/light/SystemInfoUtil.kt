/*
 * Exposes the CPU count, read once when the object initialises, and system property lookups that
 * return null when access is denied.
 */
package com.tuya.smart.common.light

object SystemInfoUtil {

    @JvmStatic
    val processorCount = Runtime.getRuntime().availableProcessors()

    @JvmStatic
    fun getSystemProperty(key: String): String? = try {
        System.getProperty(key)
    } catch (e: SecurityException) {
        null
    }
}
