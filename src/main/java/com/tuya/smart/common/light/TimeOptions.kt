/*
 * Returns a fresh list of seven time labels, from 0s to 180s in 30-second steps.
 */
package com.tuya.smart.common.light

object TimeOptions {
    @JvmStatic
    fun getTimeOptions(): List<String> {
        val timeOptions = ArrayList<String>()
        timeOptions.add("0s")
        timeOptions.add("30s")
        timeOptions.add("60s")
        timeOptions.add("90s")
        timeOptions.add("120s")
        timeOptions.add("150s")
        timeOptions.add("180s")
        return timeOptions
    }
}
