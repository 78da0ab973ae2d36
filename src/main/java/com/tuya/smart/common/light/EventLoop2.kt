/*
 * A dispatcher base that counts its users and keeps a lazily created task queue. Unconfined uses
 * count in units of 2^32 and regular uses in units of 1, so both fit in one Long. Any regular use
 * marks the loop for shutdown, and shutdown() runs once the count drops back to zero.
 */
package com.tuya.smart.common.light

import com.tuya.smart.common.light.AssertionFlags.assertionsEnabled
import kotlinx.coroutines.CoroutineDispatcher

abstract class EventLoop: CoroutineDispatcher() {
    @JvmField
    var isShutdown = false

    /**
     * Example: two regular uses plus one unconfined use give 2 + 4294967296 = 4294967298.
     */
    @JvmField
    var useCount: Long = 0L

    fun incrementUseCount(unconfined: Boolean = false) {
        useCount += useCountDelta(unconfined)
        // every externally obtained event loop must be shut down
        if (!unconfined) isShutdown = true
    }

    /**
     * True while at least one unconfined use is held, whatever the number of regular uses.
     */
    fun isUnconfinedLoopActive(): Boolean = useCount >= useCountDelta(unconfined = true)
    fun processUnconfinedEvent(): Boolean  {
        // Removes and runs the first queued task; returns false when the queue is absent or empty.
        return queue?.removeFirstOrNull()?.run()?.let { true } ?: false
    }

    val isUnconfinedQueueEmpty: Boolean get() = queue?.isEmpty ?: true
    /**
     * 0 while any task is queued, otherwise Long.MAX_VALUE.
     */
    open val nextTime: Long
        get() {
            val queue = this.queue
            return if (queue == null || queue.isEmpty) Long.MAX_VALUE else 0
        }

    /**
     * Must mirror an earlier increment with the same flag. At zero, a loop that was marked by a
     * regular use is shut down.
     */
    fun decrementUseCount(unconfined: Boolean) {
        useCount -= useCountDelta(unconfined)
        if (useCount > 0) return
        if (assertionsEnabled && useCount != 0L) throw AssertionError() // "Extra decrementUseCount"
        if (isShutdown) shutdown()
    }

    fun useCountDelta(unconfined: Boolean) = if (unconfined) (1L shl 32) else 1L
    open fun shutdown() {}

    @JvmField
    var queue: TaskQueue<EventTask<*>>? = null

    fun enqueue(task: EventTask<*>) {
        // The queue is created on the first enqueue, so the queue checks treat null as empty.
        val queue = this.queue ?: TaskQueue<EventTask<*>>().also { this.queue = it }
        queue.addLast(task)
    }

}
