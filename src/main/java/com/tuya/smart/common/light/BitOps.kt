package com.tuya.smart.common.light

// Bit helpers of the random-number copies.

object BitOps {
    /** The highest [bitCount] bits of [value] (0..32 of them) as a non-negative number; 0 bits give 0. */
    @JvmStatic
    fun takeUpperBits(value: Int, bitCount: Int): Int = if (bitCount == 0) 0 else value ushr (32 - bitCount)
}
