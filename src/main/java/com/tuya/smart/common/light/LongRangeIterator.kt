/*
 * Steps a Long from first toward last by step, returning last as the final value and then
 * reporting no more.
 */
package com.tuya.smart.common.light

class LongRangeIterator(first: Long, last: Long, step: Long) : kotlin.collections.LongIterator() {
    val step: Long
    val last: Long
    var hasMore: Boolean
    var next: Long = 0

    override fun hasNext(): Boolean {
        return hasMore
    }

    override fun nextLong(): Long {
        var value: Long = next
        if (value == last) {
            if (!hasMore) {
                throw NoSuchElementException()
            }
            hasMore = false
        } else {
            next += step
        }
        return value
    }

    init {
        this.step = step
        this.last = last
        // Direction follows the sign of step; an empty range, e.g. first 5, last 3, step 1, starts
        // with hasMore false.
        this.hasMore = if (this.step > 0) first <= this.last else first >= this.last
        this.next = if (hasMore) first else this.last
    }
}
