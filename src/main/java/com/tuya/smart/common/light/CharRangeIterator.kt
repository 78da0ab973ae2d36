/*
 * Walks character codes from start toward end in steps of step, stopping after it yields a code
 * equal to end; for 'a' to 'c' with step 1 it yields a, b, c.
 */
package com.tuya.smart.common.light

internal class CharRangeIterator(start: Char, end: Char, private val step: Int) : CharIterator(){
    private val end: Int = end.code
    /**
     * An empty range, such as 'c' down to 'a' with a positive step, starts with hasNext false.
     */
    private var hasNextValue: Boolean = if (step > 0) start.code <= end.code else start.code >= end.code
    private var nextValue: Int = if (hasNextValue) start.code else end.code

    override fun hasNext(): Boolean {
        return hasNextValue
    }

    override fun nextChar(): Char {
        val value = nextValue
        if (value == end) {
            if (!hasNextValue) throw NoSuchElementException()
            hasNextValue = false
        } else {
            nextValue += step
        }
        return value.toChar()
    }
}
