package com.tuya.smart.common.light

// A named marker value of the coroutine and channel copies; markers are compared by reference.

class StringHolder(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
