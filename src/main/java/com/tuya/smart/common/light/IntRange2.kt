// Progression of Int values under IntRange3: first, last and step, iterated in order. (The standard
// library's IntProgression cannot be extended here: its constructor is internal.)
package com.tuya.smart.common.light

public open class IntRange2(start: Int, endInclusive: Int, public val step: Int) : Iterable<Int> {

    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    /** The first element. */
    public val first: Int = start

    /** The last element: endInclusive moved back onto the step grid that starts at first. */
    public val last: Int = progressionLastElement(start, endInclusive, step)

    /** True when the progression has no element. */
    public open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    override fun iterator(): Iterator<Int> = object : Iterator<Int> {
        private var hasNext = if (step > 0) first <= last else first >= last
        private var next = if (hasNext) first else last

        override fun hasNext(): Boolean = hasNext

        override fun next(): Int {
            if (!hasNext) throw NoSuchElementException()
            val value = next
            if (value == last) hasNext = false else next += step
            return value
        }
    }

    override fun equals(other: Any?): Boolean = other is IntRange2 && (isEmpty() && other.isEmpty() ||
            first == other.first && last == other.last && step == other.step)

    override fun hashCode(): Int = if (isEmpty()) -1 else 31 * (31 * first + last) + step

    override fun toString(): String = if (step > 0) "$first..$last step $step" else "$first downTo $last step ${-step}"

    public companion object {
        /** The progression from rangeStart towards rangeEnd (inclusive) by step; step may be negative. */
        public fun fromClosedRange(rangeStart: Int, rangeEnd: Int, step: Int): IntRange2 = IntRange2(rangeStart, rangeEnd, step)
    }
}
