/*
 * Yields exactly one element per iteration, the current value, including null.
 */
package com.tuya.smart.common.light

class SingleValueSequence : Sequence<Any?> {
    @JvmField
    var value: Any? = null

    override fun iterator(): Iterator<Any?> {
        return listOf(value).iterator()
    }
}
