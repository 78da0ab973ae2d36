/*
 * Hands out increasing longs atomically; the field starts at 1, so the first nextNumber is 2.
 */
package com.tuya.smart.common.light

import java.util.concurrent.atomic.AtomicLongFieldUpdater

class SequenceCounter() {
    @Volatile
    var number: Long = 1L
    val nextNumber get() = NUMBER_UPDATER.incrementAndGet(this)

    companion object {
        // The updater finds the field by the name "number" at runtime, so renaming it breaks this.
        val NUMBER_UPDATER = AtomicLongFieldUpdater.newUpdater(SequenceCounter::class.java, "number")
    }
}
