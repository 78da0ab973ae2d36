/*
 * Wraps an iterator so that each element is paired with a zero-based position, starting at 0.
 */
package com.tuya.smart.common.light

internal class IndexingIterator<out T>(private val iterator: Iterator<T>) : Iterator<IndexedValue<T>> {

    private var index = 0

    override fun hasNext(): Boolean = iterator.hasNext()

    override fun next(): IndexedValue<T> {
        // After Int.MAX_VALUE elements the counter wraps to a negative value, and overflow is
        // raised before the element is read.
        val current = index++
        if (current < 0) CollectionChecks.throwIndexOverflow()
        return IndexedValue(current, iterator.next())
    }

}
