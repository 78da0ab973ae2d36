/*
 * Continuation wrapper that resumes its delegate with the delegate's thread context elements
 * installed, restoring the previous values afterwards.
 */
package com.tuya.smart.common.light

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

class ThreadContextContinuation<T>(context: CoroutineContext, delegate: Continuation<T>) :
    DelegatingContinuation<T>(context, delegate) {
    
    override fun resume(state: Any?) {
        val result = state.recoverResult(delegate)
        val context = delegate.context
        // Installed before resuming and restored in finally, so the thread gets its old context
        // back even if resumeWith throws.
        val oldValue = updateThreadContext(context, null)
        try {
            delegate.resumeWith(result)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    }
}
