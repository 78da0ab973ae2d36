// kotlinx.coroutines internals are used directly
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tuya.smart.common.light

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

// Runs the block in place and returns its result, or COROUTINE_SUSPENDED
internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    // Must run before the block starts, so the job is tied to its parent before any completion is
    // recorded.
    initParentJob()
    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // A thrown exception is wrapped instead of propagated here, so it goes through the same
        // completion step as a normal return value.
        CompletedExceptionally(e)
    }
    // The block suspended and will resume this coroutine later, so the caller suspends too.
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // Completion is waiting on child jobs, so the final value is not known yet and the caller is
    // told to suspend.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val cause = state.cause
        val continuation = uCont
        // Stack-trace recovery runs only when it is enabled and the caller's continuation exposes
        // stack frames; otherwise the original cause is thrown.
        throw if (RECOVER_STACK_TRACES && continuation is CoroutineStackFrame) recoverFromStackFrame(cause, continuation) else cause
    }
    // Unwraps the stored state into the plain value the block produced.
    return state.unboxState()
}

// Like startUndispatchedOrReturn, but a timeout raised by this coroutine itself is not rethrown
internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturnIgnoreTimeout(receiver: R, block: suspend R.() -> T): Any? {
    initParentJob()
    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val cause = state.cause
        // Only a TimeoutCancellationException raised for this very coroutine is absorbed; a
        // timeout from another coroutine, or any other failure, is rethrown as in
        // startUndispatchedOrReturn.
        if (!(cause is TimeoutCancellationException && cause.coroutine === this)) {
            val continuation = uCont
            throw if (RECOVER_STACK_TRACES && continuation is CoroutineStackFrame) recoverFromStackFrame(cause, continuation) else cause
        }
        // The timeout is this coroutine's own, but if the block itself failed, that failure is
        // thrown in place of the timeout.
        if (result is CompletedExceptionally) {
            val resultCause = result.cause
            val continuation = uCont
            throw if (RECOVER_STACK_TRACES && continuation is CoroutineStackFrame) recoverFromStackFrame(resultCause, continuation) else resultCause
        }
        // Example: the block returns 5 after this coroutine's timeout fired; the state holds the
        // timeout, but 5 is returned to the caller.
        return result
    }
    return state.unboxState()
}

// Runs the block in the caller's thread under the completion's thread context
public fun <T> (suspend () -> T).startCoroutineCatching(completion: Continuation<T>) {
    probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // The completion's thread context elements are installed only while the block runs
        // synchronously; the finally restores them even when the block throws or suspends.
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(completion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // An exception thrown before the first suspension goes to the completion as a failure
        // instead of reaching the caller.
        completion.resumeWith(Result.failure(e))
        return
    }
    // COROUTINE_SUSPENDED means the block will resume the completion itself later, so resuming
    // here as well would complete it twice.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        completion.resumeWith(Result.success(value as T))
    }
}

/**
 * Same catching start as startCoroutineCatching, but the block runs under whatever thread context
 * the caller already has.
 */
public fun <T> (suspend () -> T).startCoroutineUninterceptedCatching(completion: Continuation<T>) {
    probeCoroutineCreated(completion)
    val value = try {
        startCoroutineUninterceptedOrReturn(completion)
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        completion.resumeWith(Result.success(value as T))
    }
}

/**
 * Receiver variant of the catching start without a context switch: both a synchronous failure and
 * an immediate result are delivered through completion.
 */
public fun <R, T> (suspend R.() -> T).startCoroutineUninterceptedCatching(receiver: R, completion: Continuation<T>) {
    probeCoroutineCreated(completion)
    val value = try {
        startCoroutineUninterceptedOrReturn(receiver, completion)
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        completion.resumeWith(Result.success(value as T))
    }
}

// Runs the block in the caller's thread under the completion's thread context
public fun <R, T> (suspend R.() -> T).startCoroutineCatching(receiver: R, completion: Continuation<T>) {
    probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // Same thread-context handling as the no-receiver startCoroutineCatching; oldValue must be
        // passed back so the previous state is restored.
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, completion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        completion.resumeWith(Result.success(value as T))
    }
}
