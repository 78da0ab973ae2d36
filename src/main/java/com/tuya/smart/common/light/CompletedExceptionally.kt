/*
 * Wraps a failure cause with a handled flag that concurrent callers can claim once; makeHandled
 * succeeds only for the caller that moves the flag from 0 to 1.
 */
package com.tuya.smart.common.light

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class CompletedExceptionally(
    @JvmField
    val cause: Throwable,
    handled: Boolean = false
) {
    /**
     * Kept as a volatile Int under this exact name because handledUpdater finds the field by
     * reflection.
     */
    @Volatile
    @JvmField
    var _handled: Int = if (handled) 1 else 0
    val isHandled: Boolean
        get() = _handled != 0

    /**
     * Atomically sets the handled flag and returns `true` if it was not set before.
     */
    fun makeHandled(): Boolean = handledUpdater.compareAndSet(this, 0, 1)
    override fun toString(): String = "${this.classSimpleName}[$cause]"

    companion object {
        @JvmField
        val handledUpdater: AtomicIntegerFieldUpdater<CompletedExceptionally> =
            AtomicIntegerFieldUpdater.newUpdater(CompletedExceptionally::class.java, "_handled")
    }

}
