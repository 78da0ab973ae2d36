/*
 * Lazily yields the wrapped sequence's elements while the predicate holds, and stops for good at
 * the first element that fails. That element is consumed but not returned, so for [1, 2, 5, 3]
 * with it < 4 the result is 1, 2.
 */
package com.tuya.smart.common.light

/**
 * Yields the elements of [sequence] up to the first one that does not match [predicate].
 */
class FilteringSequence<T>(
    private val sequence: Sequence<T>,
    private val predicate: (T) -> Boolean
) : Sequence<T> {

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        // A value of -1 means not yet computed, 1 means nextItem is ready and 0 means ended. Once
        // it is 0 it never changes, so later matches are never read.
        private var state = -1
        private var nextItem: T? = null

        private fun computeNext() {
            if (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item)) {
                    state = 1
                    nextItem = item
                    return
                }
            }
            state = 0
        }

        override fun next(): T {
            if (state == -1)
                computeNext()
            if (state == 0)
                throw NoSuchElementException()
            val result = nextItem
            nextItem = null
            state = -1

            @Suppress("UNCHECKED_CAST")
            return result as T
        }

        override fun hasNext(): Boolean {
            if (state == -1)
                computeNext()
            return state == 1
        }
    }
}
