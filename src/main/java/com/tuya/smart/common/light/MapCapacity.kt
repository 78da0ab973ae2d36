// Initial capacity for hash sets and maps (used by SetsKt): large enough that expectedSize entries
// fit under the default load factor of 0.75 without a rehash.
package com.tuya.smart.common.light

fun mapCapacity(expectedSize: Int): Int = when {
    expectedSize < 0 -> throw IllegalArgumentException("Expected size must be non-negative, was $expectedSize")
    expectedSize < 3 -> expectedSize + 1
    expectedSize < (1 shl 30) -> ((expectedSize / 0.75F) + 1.0F).toInt()
    else -> Int.MAX_VALUE
}
