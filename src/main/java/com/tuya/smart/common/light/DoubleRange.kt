/*
 * A closed range of doubles where every empty range is equal to every other empty range and all of
 * them share one hash.
 */
package com.tuya.smart.common.light

import kotlin.ranges.ClosedFloatingPointRange

class DoubleRange(override val start: Double, override val endInclusive: Double) :
    ClosedFloatingPointRange<Double> {
    override fun lessThanOrEquals(a: Double, b: Double): Boolean = a <= b

    override fun isEmpty(): Boolean {
        // Written as a negated comparison, so a NaN bound also makes the range empty, as does
        // 2.0..1.0.
        return !(this.start <= this.endInclusive)
    }

    override fun equals(other: Any?): Boolean {
        return other is DoubleRange && (isEmpty() && other.isEmpty() || this.start == other.start && this.endInclusive == other.endInclusive)
    }

    override fun hashCode(): Int {
        return if (this.isEmpty()) -1 else (31 * this.start.hashCode() + this.endInclusive.hashCode())
    }

    override fun toString(): String {
        return "$start..$endInclusive"
    }

}
