package com.tuya.smart.common.light

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import kotlinx.coroutines.Delay

/**
 * Non-positive values return at once without suspending. Scheduling uses the context's interceptor
 * if it implements Delay, else defaultDelay.
 */
public suspend fun delay(timeMillis: Long) {
    if (timeMillis <= 0) return // don't delay
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        val cont = CancellableContinuationTask<Unit>(uCont.intercepted(), 1)
        cont.context.delay.scheduleResumeAfterDelay(timeMillis, cont)
        cont.getResult()
    }
}

/**
 * Returns the continuation interceptor of [this] context if it is a [Delay],
 * otherwise the default delay.
 */
internal val CoroutineContext.delay: Delay
    get() = get(ContinuationInterceptor) as? Delay ?: defaultDelay
