package com.tuya.smart.common.light

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

import kotlinx.coroutines.internal.bdpdqbp
import kotlinx.coroutines.internal.pdqppqb

/**
 * Goes through the wrapper's dispatcher only for modes 0 or 1 whose cancellability matches
 * resumeMode. Otherwise it resumes inline.
 */
fun <T> DispatchedTask<T>.dispatch(mode: Int) {
    val delegate = this.delegate
    if (mode.isNonDirectMode && delegate is ContinuationWrapper<*> && mode.isCancellableMode == resumeMode.isCancellableMode) {
        // dispatch directly using this instance's Runnable implementation
        val dispatcher = delegate.dispatcher
        val context = delegate.context
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, this)
        } else {
            resumeUnconfined(this)
        }
    } else {
        // delegate is not a wrapper, or the mode does not allow dispatching through it
        resumeWithMode(delegate, mode)
    }
}

fun <T> DispatchedTask<T>.resumeWithMode(delegate: Continuation<T>, mode: Int) {
    val state = takeState()
    val exception = getExceptionalResult(state)?.let {
        // Recovery runs only when enabled and the delegate is a CoroutineStackFrame.
        if (isStackTraceRecoveryEnabled() && delegate is CoroutineStackFrame) {
            recoverStackTrace(it, delegate)
        } else {
            it
        }
    }
    @Suppress("UNCHECKED_CAST")
    val result: Result<T> = when {
        exception != null -> Result.failure(exception)
        else -> Result.success(state as T)
    }
    // Mode 2 requires delegate to be a ContinuationWrapper, or the cast throws.
    when (mode) {
        0 -> delegate.resumeWith(result)
        1 -> resumeCancellableWith(delegate, result)
        2 -> {
            // resume the wrapped continuation directly within its thread context
            @Suppress("UNCHECKED_CAST")
            val wrapper = delegate as ContinuationWrapper<T>
            val context = wrapper.context
            val oldState = pdqppqb(context, wrapper.threadContextState)
            try {
                wrapper.continuation.resumeWith(result)
            } finally {
                bdpdqbp(context, oldState)
            }
        }
        else -> error("Invalid mode $mode")
    }
}

/** Mode 1 is the cancellable mode. */
val Int.isCancellableMode get() = this == 1

/** Modes 0 and 1 may be dispatched through the wrapper's dispatcher. */
val Int.isNonDirectMode get() = this == 0 || this == 1

fun resumeUnconfined(task: DispatchedTask<*>) {
    val eventLoop = ThreadLocalHolder.current
    if (eventLoop.isUnconfinedLoopActive) {
        // an unconfined loop is already running on this thread, so queue the task for it
        eventLoop.enqueue(task)
    } else {
        // Was not active -- run event loop until all unconfined tasks are executed
        eventLoop.incrementUseCount(true)
        try {
            task.resumeWithMode(task.delegate, 2)
            // Drains tasks enqueued while the first one ran.
            while (eventLoop.processUnconfinedEvent()) {}
        } catch (e: Throwable) {
            task.handleFatalException(e, null)
        } finally {
            eventLoop.decrementUseCount(true)
        }
    }
}
