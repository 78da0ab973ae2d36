/*
 * Converts between kotlin Result and a plain state value. Success becomes the raw value, and
 * failure becomes CompletedExceptionally. recoverResult reverses this. When recoverStackTrace is
 * set and the continuation is a CoroutineStackFrame, the exception first goes through
 * StackTraceRecoverer.
 */
package com.tuya.smart.common.light

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.CancellableContinuation

public fun <T> Result<T>.toState(): Any? =
    fold(
        onSuccess = { it },
        onFailure = { CompletedExceptionally(it) }
    )

internal fun <T> Result<T>.recoverStateWithStack(caller: CancellableContinuation<*>): Any? {
    // On success the value is returned unwrapped, so a successful state is just the value itself.
    val exception = exceptionOrNull() ?: return getOrThrow() // fast-path
    return CompletedExceptionally(
            if (recoverStackTrace && caller is CoroutineStackFrame) {
                StackTraceRecoverer.recoverStackTrace(exception, caller)
            } else {
                exception
            }
    )
}

public fun <T> Any?.recoverResult(uCont: Continuation<T>): Result<T> = when (this) {
    is CompletedExceptionally -> {
        val exception = cause
        Result.failure(if (recoverStackTrace && uCont is CoroutineStackFrame) {
            StackTraceRecoverer.recoverStackTrace(exception, uCont)
        } else {
            exception
        })
    }
    else -> Result.success<T>(this as T)
}
