/*
 * Pairs a coroutine context with a fixed number of slots that are filled and then read back in the
 * same forward order.
 */
package com.tuya.smart.common.light

import kotlin.coroutines.CoroutineContext

/**
 * 定长对象数组，按 [index] 顺序依次写入或读出，[reset] 后从头开始。
 */
class ObjectStack(
    val context: CoroutineContext,
    size: Int
) {
    @JvmField
    var slots: Array<Any?> = arrayOfNulls(size)
    @JvmField
    var index = 0

    /**
     * Both pop and push advance index, so push(a), push(b), reset(), pop() returns a. Going past
     * size throws ArrayIndexOutOfBoundsException.
     */
    fun pop(): Any? {
        val index = this.index++

        return slots[index]
    }

    fun reset() {
        this.index = 0
    }

    fun push(obj: Any?) {
        val index = this.index++
        slots[index] = obj
    }
}
