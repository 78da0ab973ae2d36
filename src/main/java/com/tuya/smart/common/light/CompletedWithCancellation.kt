/*
 * Pairs a result with a cancellation handler; toString shows only the result.
 */
package com.tuya.smart.common.light

class CompletedWithCancellation {
    @JvmField
    var result: Any? = null
    lateinit var onCancellation: (cause: Throwable) -> Unit

    override fun toString(): String = "CompletedWithCancellation[$result]"
}
