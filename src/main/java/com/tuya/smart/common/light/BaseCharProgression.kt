// Progression of Char values under CharRange: first, last and step, iterated in order. (The standard
// library's CharProgression cannot be extended here: its constructor is internal.)
package com.tuya.smart.common.light

public open class BaseCharProgression(start: Char, endInclusive: Char, public val step: Int) : Iterable<Char> {

    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    /** The first element. */
    public val first: Char = start

    /** The last element: endInclusive moved back onto the step grid that starts at first. */
    public val last: Char = progressionLastElement(start.code, endInclusive.code, step).toChar()

    /** True when the progression has no element. */
    public open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    override fun iterator(): Iterator<Char> = object : Iterator<Char> {
        private val lastCode = last.code
        private var hasNext = if (step > 0) first <= last else first >= last
        private var next = if (hasNext) first.code else lastCode

        override fun hasNext(): Boolean = hasNext

        override fun next(): Char {
            if (!hasNext) throw NoSuchElementException()
            val value = next
            if (value == lastCode) hasNext = false else next += step
            return value.toChar()
        }
    }

    override fun equals(other: Any?): Boolean = other is BaseCharProgression && (isEmpty() && other.isEmpty() ||
            first == other.first && last == other.last && step == other.step)

    override fun hashCode(): Int = if (isEmpty()) -1 else 31 * (31 * first.code + last.code) + step

    override fun toString(): String = if (step > 0) "$first..$last step $step" else "$first downTo $last step ${-step}"
}
