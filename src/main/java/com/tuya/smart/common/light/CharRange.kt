/*
 * Represents an inclusive range of chars with step 1, exposing the progression's first and last as
 * the range's start and end.
 */
package com.tuya.smart.common.light

import kotlin.ranges.ClosedRange

/**
 * A range of values of type `Char`.
 */
public class CharRange(start: Char, endInclusive: Char) : BaseCharProgression(start, endInclusive, 1), ClosedRange<Char> {

    public companion object {
        /** An empty range of values of type Char. */
        public val EMPTY: CharRange = CharRange('\u0001', '\u0000')
    }

    override val start: Char get() = first
    override val endInclusive: Char get() = last

    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal to each other, whatever their bounds.
     */
    override fun equals(other: Any?): Boolean =
            other is CharRange && (isEmpty() && other.isEmpty() ||
                    first == other.first && last == other.last)

    /**
     * Empty ranges hash to -1 to agree with equals; 'a'..'c' hashes to 31*97+99 = 3106.
     */
    override fun hashCode(): Int =
            if (isEmpty()) -1 else (31 * first.code + last.code)

    override fun toString(): String = "$first..$last"
}
