/*
 * Exposes three dispatchers as static JVM members. io and main are created once, in declaration
 * order, with the init block between them. unconfined is a getter that reads
 * MainDispatcherLoader.mainDispatcher on every access.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.CoroutineDispatcher

object CoroutineDispatchers {
    @JvmStatic
    val io: CoroutineDispatcher = NewCoroutineContext.createDefaultDispatcher()

    init {
        // forces initialization of the unconfined dispatcher singleton
        UnconfinedDispatcher
    }

    @JvmStatic
    val main: CoroutineDispatcher = SharedScheduler.dispatcher()

    @JvmStatic
    val unconfined: MainDispatcher
        get() = MainDispatcherLoader.mainDispatcher
}
