package com.tuya.smart.common.light

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    // Invoke an exception handler from the context if present
    try {
        context[CoroutineExceptionHandler]?.let {
            it.handleException(context, exception)
            // Returns here so the exception is not also reported below.
            return
        }
    } catch (t: Throwable) {
        // If the handler itself throws, both exceptions are reported together.
        reportException(context, mergeExceptions(exception, t))
        return
    }
    // No handler in the context: report the exception directly
    reportException(context, exception)
}

/**
 * Merges exception [originalException] with the exception [thrownException] that was encountered
 * while handling it: if both are the same instance, [originalException] is returned as is;
 * otherwise a [RuntimeException] caused by [thrownException] is returned, with
 * [originalException] added to it as suppressed.
 */
fun mergeExceptions(originalException: Throwable, thrownException: Throwable): Throwable {
    // Throwable.addSuppressed rejects self-suppression, so an original that is simply rethrown is
    // returned unchanged.
    if (originalException === thrownException) return originalException

    return RuntimeException("Exception while trying to handle coroutine exception", thrownException).apply {
        SuppressionHelper.addSuppressed(this, originalException)
    }
}
