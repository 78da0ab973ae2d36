/*
 * Resumes continuations. A ContinuationWrapper is routed through its dispatcher or through this
 * thread's event loop, and any other continuation resumes directly. When dispatch is needed, the
 * result is stored in the wrapper's state with resumeMode 1 and handed to the dispatcher.
 * Otherwise, if an unconfined loop is already running on this thread, the wrapper is queued there.
 * If no loop is running, it is resumed inline and queued unconfined events are drained before
 * returning. runUnconfinedLoop applies the same queue-or-run choice to a Unit wrapper.
 */
package com.tuya.smart.common.light

import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

private val UNDEFINED = StringHolder("UNDEFINED")

@JvmField
internal val REUSABLE_CLAIMED = StringHolder("REUSABLE_CLAIMED")

internal fun <T> Continuation<T>.resumeCancellableWith(result: Result<T>) {
    when (this) {
        is ContinuationWrapper<*> -> {
            @Suppress("UNCHECKED_CAST")
            val order = this as ContinuationWrapper<T>
            val state = result.toState()
            // The dispatched wrapper finds its result in state when it later runs.
            if (order.dispatcher.isDispatchNeeded(order.context)) {
                order.state = state
                order.resumeMode = 1
                order.dispatcher.dispatch(order.context, order)
            } else {
                val eventLoop = ThreadLocalHolder.getCurrent()
                if (eventLoop.isUnconfinedLoopActive()) {
                    order.state = state
                    order.resumeMode = 1
                    eventLoop.enqueue(order)
                } else {
                    // Marks the loop as in unconfined use; the finally block decrements the count
                    // even if something throws.
                    eventLoop.incrementUseCount(true)
                    try {
                        var resumed = false
                        val job = order.context[Job]
                        // For a cancelled job, the wrapper resumes with the job's
                        // CancellationException instead of the given result.
                        if (job != null && !job.isActive) {
                            val cause = job.getCancellationException()
                            order.resumeWith(Result.failure(cause))
                            resumed = true
                        }
                        if (!resumed) {
                            val context = order.context
                            // Thread context elements are installed only for the inner resume and
                            // restored in finally.
                            val oldValue = updateThreadContext(context, order.countOrElement)
                            try {
                                order.delegate.resumeWith(result)
                            } finally {
                                restoreThreadContext(context, oldValue)
                            }
                        }
                        // Drains events queued by nested resumes before the use count drops.
                        while (eventLoop.processUnconfinedEvent()) {
                        }
                    } catch (exception: Throwable) {
                        // Exceptions from the resume or from drained events are routed to
                        // handleFatalException.
                        order.handleFatalException(exception, null)
                    } finally {
                        eventLoop.decrementUseCount(true)
                    }
                }
            }
        }
        else -> resumeWith(result)
    }
}

/**
 * Returns true only when the wrapper was queued into an already active loop. It returns false if
 * the queue was empty and nothing ran, or after running the wrapper and draining events.
 */
internal fun ContinuationWrapper<Unit>.runUnconfinedLoop(): Boolean {
    val unit = Unit
    val eventLoop = ThreadLocalHolder.getCurrent()
    if (eventLoop.isQueueEmpty()) return false
    if (eventLoop.isUnconfinedLoopActive()) {
        state = unit
        resumeMode = 1
        eventLoop.enqueue(this)
        return true  // queued into the active loop, dispatched later
    }
    // Unconfined loop is not active -> run a loop
    eventLoop.incrementUseCount(true)
    try {
        run()
        while (eventLoop.processUnconfinedEvent()) {
        }
    } catch (exception: Throwable) {
        handleFatalException(exception, null)
    } finally {
        eventLoop.decrementUseCount(true)
    }
    return false
}
