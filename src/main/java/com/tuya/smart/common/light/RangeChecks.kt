// Argument checks for the range helpers in MathUtilsKt.
package com.tuya.smart.common.light

object RangeChecks {
    /** Throws IllegalArgumentException unless isPositive; step is named in the message. */
    @JvmStatic
    fun checkStepIsPositive(isPositive: Boolean, step: Number) {
        if (!isPositive) throw IllegalArgumentException("Step must be positive, was: $step.")
    }
}
