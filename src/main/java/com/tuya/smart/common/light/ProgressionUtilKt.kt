/*
 * Computes the last value reached when stepping from start toward end, for Int and Long, using a
 * mod that keeps results in [0, b) for positive b.
 */
package com.tuya.smart.common.light

fun mod(a: Int, b: Int): Int {
    // Kotlin's % keeps the dividend's sign, so -3 % 5 is -3, and adding b gives 2.
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}

fun progressionLastElement(start: Int, end: Int, step: Int): Int = when {
    // An empty range (start >= end) returns end. Example: start 1, end 10, step 4 gives
    // modDifference(10,1,4) = mod(2-1,4) = 1, so the last value is 10-1 = 9, from 1, 5, 9.
    step > 0 -> if (start >= end) end else end - modDifference(end, start, step)
    step < 0 -> if (start <= end) end else end + modDifference(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

fun mod(a: Long, b: Long): Long {
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}

fun progressionLastElement(start: Long, end: Long, step: Long): Long = when {
    step > 0 -> if (start >= end) end else end - modDifference(end, start, step)
    step < 0 -> if (start <= end) end else end + modDifference(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

fun modDifference(a: Int, b: Int, c: Int): Int = mod(mod(a, c) - mod(b, c), c)
fun modDifference(a: Long, b: Long, c: Long): Long = mod(mod(a, c) - mod(b, c), c)
