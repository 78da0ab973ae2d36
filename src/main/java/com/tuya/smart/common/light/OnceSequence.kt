/*
 * Sequence that allows only one iteration.
 */
package com.tuya.smart.common.light

import java.util.concurrent.atomic.AtomicReference

class OnceSequence<T>(
    sequence: Sequence<T>
) : Sequence<T> {
    @JvmField val sequenceRef: AtomicReference<Sequence<T>?> = AtomicReference(sequence)

    override fun iterator(): Iterator<T> {
        // getAndSet clears the reference atomically, so across threads only the first iterator
        // call gets the wrapped sequence; later calls throw.
        val sequence = sequenceRef.getAndSet(null)
                ?: throw IllegalStateException("This sequence can be consumed only once.")

        return sequence.iterator()
    }
}
