/*
 * Wraps a Kotlin lambda as a Runnable for APIs that expect one.
 */
package com.tuya.smart.common.light

class FunctionRunnable(private val action: () -> Unit) : Runnable {
    override fun run() {
        action()
    }
}
