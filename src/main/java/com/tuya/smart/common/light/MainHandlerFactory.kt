/*
 * Builds main-thread handlers, preferring asynchronous ones, and keeps one wrapped as a coroutine
 * HandlerContext named Main.
 */
package com.tuya.smart.common.light

import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.annotation.VisibleForTesting

import kotlinx.coroutines.android.HandlerContext

object MainHandlerFactory {

    /**
     * Any failure building the handler or context is swallowed by runCatching, leaving this null
     * rather than failing object initialization.
     */
    private val mainHandlerContext = runCatching {
        HandlerContext(createMainHandler(Looper.getMainLooper(), true), "Main")
    }.getOrNull()

    // Async handlers come from Handler.createAsync on API 28+, otherwise from the
    // (Looper, Callback, boolean) constructor looked up by reflection.
    @VisibleForTesting
    fun createMainHandler(looper: Looper, async: Boolean): Handler = when {
        Build.VERSION.SDK_INT < 16 || !async -> Handler(looper)
        Build.VERSION.SDK_INT >= 28 ->
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        else -> try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            ).newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            // Only a missing constructor falls back to a plain Handler; other reflection
            // exceptions propagate to the caller.
            Handler(looper)
        }
    }
}
