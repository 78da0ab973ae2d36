// Reports a coroutine exception that no handler in the context took: it goes to the current thread's
// uncaught-exception handler, as an uncaught exception of that thread would.
package com.tuya.smart.common.light

import kotlin.coroutines.CoroutineContext

fun reportException(context: CoroutineContext, exception: Throwable) {
    val thread = Thread.currentThread()
    thread.uncaughtExceptionHandler?.uncaughtException(thread, exception)
}
