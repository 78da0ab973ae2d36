package com.tuya.smart.common.light

/**
 * A range of values of type `Int`.
 *
 * The `endInclusive` value is included in this range.
 */
public class IntRange3(start: Int, endInclusive: Int) : IntRange2(start, endInclusive, 1), ClosedRange<Int> {
    override val start: Int get() = first
    override val endInclusive: Int get() = last

    /**
     * Empty whenever first exceeds last, for example 1..0.
     */
    public override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal, whatever their bounds.
     */
    public override fun equals(other: Any?): Boolean = other is IntRange3 && (isEmpty() && other.isEmpty() ||
            first == other.first && last == other.last)
    /**
     * Every empty range hashes to -1, matching equals.
     */
    public override fun hashCode(): Int = if (isEmpty()) -1 else (31 * first + last)
    public override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Int. */
        public val EMPTY: IntRange3 = IntRange3(1, 0)
    }
}
