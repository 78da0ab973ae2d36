package com.tuya.smart.common.light

abstract class AbstractSequenceCollector<T> {
    /** A function that emits a single value to the sequence. */
    abstract suspend fun emit(value: T)

    abstract suspend fun emitAll(iterator: Iterator<T>)

    /**
     * The sequence is consumed through a single iterator, so a once-only sequence can be collected
     * just once.
     */
    suspend fun collectSequence(sequence: Sequence<T>) {
        emitAll(sequence.iterator())
    }
}
