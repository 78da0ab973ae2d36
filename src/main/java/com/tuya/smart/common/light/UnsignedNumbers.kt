/*
 * Treats Int and Long bit patterns as unsigned. The compare functions flip the sign bit so that
 * signed order matches unsigned order. toUnsignedString prints a negative Long as its unsigned
 * value in the given radix.
 */
package com.tuya.smart.common.light

/**
 * For example, -1 xor MIN_VALUE gives MAX_VALUE, so -1 sorts above 1.
 */
fun compareUnsignedInt(i1: Int, i2: Int) =
    (i1 xor Integer.MIN_VALUE).compareTo(i2 xor Integer.MIN_VALUE)

@JvmOverloads
fun Long.toUnsignedString(radix: Int = 10): String =
    when {
        this >= 0 -> toString(radix)
        else -> {
            val divisor = radix.toLong()
            // halve first so the division stays in the signed range, then correct the remainder
            var quot = (this ushr 1) / divisor shl 1
            var rem = this - quot * divisor
            // rem is below twice the divisor, so one subtraction leaves a single digit.
            if (rem >= divisor) {
                rem -= divisor
                quot += 1L
            }
            quot.toString(radix) + rem.toString(radix)
        }
    }

fun compareUnsignedLong(x: Long, y: Long) =
    (x xor Long.MIN_VALUE).let { unsignedX ->
        (y xor Long.MIN_VALUE).let { unsignedY ->
            when {
                unsignedX < unsignedY -> -1
                unsignedX == unsignedY -> 0
                else -> 1
            }
        }
    }
