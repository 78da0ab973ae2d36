/*
 * Computes ((high shl 27) + low) / 2^53; for example, high 1 and low 0 give 2^-26.
 */
package com.tuya.smart.common.light

fun combineToDouble(high: Int, low: Int): Double {
    val longValue = (high.toLong() shl 27) + low
    return longValue.toDouble() / (1L shl (26 + 27))
}
