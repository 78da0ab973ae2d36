/*
 * Provides coroutine builders that take the scope as a plain argument. withContext merges the
 * caller's context with the given one, checks it for cancellation, then picks one of three start
 * paths: the context is unchanged, the interceptor is unchanged, or a new dispatcher is needed.
 * async and launch both build the context from the scope, choose a lazy or an active coroutine
 * object from the start mode, start it and return it as the handle.
 */
package com.tuya.smart.common.light

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DeferredCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

public suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T {
    return suspendCoroutineUninterceptedOrReturn sc@ { uCont ->
        // compute new context
        val oldContext = uCont.context
        // The right-hand elements replace same-keyed ones on the left; adding
        // EmptyCoroutineContext returns the same instance, which is what lets the identity check
        // below succeed.
        val newContext = oldContext + context
        // always check for cancellation of new context
        newContext.checkCompletion()
        // FAST PATH #1 -- new context is the same as the old one
        if (newContext === oldContext) {
            val coroutine = DelegatingContinuation(newContext, uCont)
            return@sc coroutine.startUndispatchedOrReturn(coroutine, block)
        }
        // FAST PATH #2 -- the new dispatcher is the same as the old one
        if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
            val coroutine = ThreadContextContinuation(newContext, uCont)
            // Thread-local elements of newContext are installed on the current thread only while
            // the block starts undispatched; the finally restores the caller's values even if the
            // block throws or suspends.
            val oldValue = updateThreadContext(newContext, null)
            try {
                return@sc coroutine.startUndispatchedOrReturn(coroutine, block)
            } finally {
                restoreThreadContext(newContext, oldValue)
            }
        }
        // SLOW PATH -- use new dispatcher
        val coroutine = EventLoopCoroutine<T>(newContext, uCont)
        coroutine.initParentJob()
        block.startCoroutineCancellable(coroutine, coroutine)
        // Under the suspendCoroutineUninterceptedOrReturn contract this must yield either the
        // result or COROUTINE_SUSPENDED.
        coroutine.getResult()
    }
}

public fun <T> async(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): Deferred<T> {
    val newContext = newCoroutineContext(scope,context)
    // The lazy object takes the block so it can run later; the eager ones are created already
    // active.
    val coroutine = if (start.isLazy)
        LazyDeferredCoroutine(newContext, block) else
        DeferredCoroutine<T>(newContext, active = true)
    coroutine.start(start, coroutine, block)
    return coroutine
}

public fun launch(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    val newContext = newCoroutineContext(scope,context)
    val coroutine = if (start.isLazy)
        CoroutineStarter(newContext, block) else StandardJobCoroutine(newContext, active = true)
    coroutine.start(start, coroutine, block)
    return coroutine
}
