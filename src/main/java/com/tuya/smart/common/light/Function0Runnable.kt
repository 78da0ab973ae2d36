/*
 * Adapts a no-argument lambda to Runnable, discarding its return value.
 */
package com.tuya.smart.common.light

class Function0Runnable(private val callback: () -> Any) : Runnable{
    override fun run() {
        callback()
    }
}
