package com.tuya.smart.common.light

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle

/**
 * Reuses the wrapper's continuation only when it can be claimed and passes prepareForReuse. Any
 * other continuation, or a failed claim, gets a fresh ReusableContinuation with 0.
 */
fun <T> getOrCreateCancellableContinuation(continuation: Continuation<T>): ReusableContinuation<T> {
    if (continuation !is ContinuationWrapper<T>) return ReusableContinuation(continuation, 0)

    // Attempt to set up the continuation to be reused, validating that it was used in a valid way.
    val reusable = continuation.claimReusableContinuation()?.takeIf { it.prepareForReuse() }
        ?: return ReusableContinuation(continuation, 0)

    // The wrapper was in a good state for reuse, so use the CancellableContinuation inside.
    return reusable
}

/**
 * Register a cancel callback on the given [CancellableContinuation].
 */
fun CancellableContinuation<*>.installCancelCallback(
    cancelCallback: CancelCallback
) = pdqppqb(RemoveOnCancel(cancelCallback))

/**
 * Dispose the given [handle] when the [CancellableContinuation] is cancelled.
 */
fun CancellableContinuation<*>.installDisposableHandle(
    handle: DisposableHandle
) = pdqppqb(DisposeOnCancel(handle))
