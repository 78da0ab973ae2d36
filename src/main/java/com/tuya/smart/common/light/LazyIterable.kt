/*
 * Each iterator() call asks the factory for a fresh iterator and wraps it in IndexingIterator.
 */
package com.tuya.smart.common.light

class LazyIterable<T>(private val iteratorFactory: () -> Iterator<T>) : Iterable<IndexedValue<T>> {
    override fun iterator(): Iterator<IndexedValue<T>> = IndexingIterator(iteratorFactory())
}
