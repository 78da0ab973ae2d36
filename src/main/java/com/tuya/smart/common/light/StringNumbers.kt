/*
 * Parses a string to Float or Double only when it matches NumberRegex. It returns null otherwise,
 * or when the conversion throws NumberFormatException.
 */
package com.tuya.smart.common.light

fun String.toFloatOrNull(): Float? {
    return try {
        if (matches(NumberRegex)) {
            toFloat()
        } else {
            null
        }
    } catch (e: NumberFormatException) {
        null
    }
}

fun String.toDoubleOrNull(): Double? {
    return try {
        if (matches(NumberRegex)) {
            toDouble()
        } else {
            null
        }
    } catch (e: NumberFormatException) {
        null
    }
}
