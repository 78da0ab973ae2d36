/*
 * Mutable closed float range whose bounds are public fields read through start and endInclusive.
 */
package com.tuya.smart.common.light

import kotlin.ranges.ClosedFloatingPointRange

class FloatRange2 : ClosedFloatingPointRange<Float> {
    @JvmField var startValue: Float = 0f
    @JvmField var endValue: Float = 0f

    override val start: Float get() = startValue
    override val endInclusive: Float get() = endValue

    override fun lessThanOrEquals(a: Float, b: Float): Boolean = a <= b
    /**
     * Written as a negated <= so that a NaN bound makes the range empty.
     */
    override fun isEmpty(): Boolean = !(start <= endInclusive)
    /**
     * All empty ranges compare equal whatever their bounds, e.g. 2..1 equals 5..0, which is why
     * hashCode returns -1 for every empty range.
     */
    override fun equals(other: Any?): Boolean = other is FloatRange2 && (isEmpty() && other.isEmpty() ||
            start == other.start && endInclusive == other.endInclusive)
    override fun hashCode(): Int = if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()
    override fun toString(): String = "$start..$endInclusive"
}
