/*
 * Adapts a Kotlin lambda to Runnable; run calls it and discards the result.
 */
package com.tuya.smart.common.light

internal class InvokeRunnable(val callback: () -> Any) : Runnable {
    override fun run() {
        callback.invoke()
    }
}
