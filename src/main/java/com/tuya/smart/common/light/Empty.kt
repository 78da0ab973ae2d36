/*
 * Holds one value and prints it as Empty[value], so a wrapped 5 prints Empty[5].
 */
package com.tuya.smart.common.light

internal class Empty(value: Any) {
    private val value: Any

    init {
        this.value = value
    }

    override fun toString(): String {
        return "Empty[$value]"
    }
}
