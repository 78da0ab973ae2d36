/*
 * Wraps an Int read as a 32-bit unsigned value. Printing shows -1 as 4294967295, and ordering goes
 * through compareUnsignedInt.
 */
package com.tuya.smart.common.light

inline class UnsignedInt(val data: Int) : Comparable<UnsignedInt> {

    override fun compareTo(other: UnsignedInt): Int {
        return compareWith(other.data)
    }

    companion object

    //按无符号整数比较
    fun compareWith(other: Int): Int {
        return compareUnsignedInt(data, other)
    }

    override fun toString(): String {
        return (data.toLong() and 0xffffffffL).toString()
    }
}
