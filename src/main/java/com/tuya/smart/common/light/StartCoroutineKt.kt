package com.tuya.smart.common.light

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException

/**
 * Starts this suspending block on its intercepted continuation.
 * An exception thrown while starting is passed on to [completion].
 */
public fun <T> (suspend () -> T).startCoroutine(
    completion: Continuation<T>
) {
    // Creating the coroutine unintercepted and then intercepting it lets its dispatcher decide
    // where the first step runs.
    try {
        resumeCancellableWith(createCoroutineUnintercepted(completion).intercepted(), Result.success(Unit))
    } catch (e: Throwable) {
        // A failure while creating or first resuming goes to completion instead of being thrown to
        // the caller.
        completion.resumeWithException(e)
    }
}

/**
 * Starts this suspending block with [receiver] on its intercepted continuation.
 * An exception thrown while starting is passed on to [completion].
 */
public fun <R, T> (suspend R.() -> T).startCoroutine(
    receiver: R,
    completion: Continuation<T>
) {
    try {
        resumeCancellableWith(createCoroutineUnintercepted(receiver, completion).intercepted(), Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }
}

/**
 * Resumes the intercepted form of this continuation with [Unit].
 * An exception thrown while doing so is passed on to [completion].
 */
internal fun Continuation<kotlin.Unit>.startCoroutine(completion: Continuation<*>) {
    try {
        // Same start path as above, for a continuation that already exists.
        resumeCancellableWith(intercepted(), Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }
}
