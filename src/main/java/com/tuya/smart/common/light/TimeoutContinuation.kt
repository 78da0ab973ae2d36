/*
 * Continuation that, when run as a Runnable, passes setDisposable a TimeoutCancellationException
 * carrying its timeMillis and itself; describe appends the timeout.
 */
package com.tuya.smart.common.light

import kotlin.coroutines.Continuation

import kotlinx.coroutines.TimeoutCancellationException

class TimeoutContinuation<in U, T : U>(
    @JvmField
    val timeMillis: Long,
    delegate: Continuation<U>
) : DelegatingContinuation<T>(delegate.context, delegate), Runnable {
    
    public override fun run() {
        setDisposable(TimeoutCancellationException(timeMillis, this))
    }
    
    override fun describe(): String = super.describe() + "(timeMillis=$timeMillis)"
}
