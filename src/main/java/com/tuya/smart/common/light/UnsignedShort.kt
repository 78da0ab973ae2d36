/*
 * Wraps a Short so that ordering and printing read its 16 bits as 0 to 65535, while equality and
 * hashing use the raw signed value; the two views agree because the same bits always give the same
 * value.
 */
package com.tuya.smart.common.light

/**
 * Wraps a short value that is compared and printed as an unsigned 16-bit number.
 */
class UnsignedShort(
    val value: Short
) : Comparable<UnsignedShort> {

    override fun compareTo(other: UnsignedShort): Int {
        return compareValue(other.value)
    }

    override fun hashCode(): Int {
        return hashOf(value)
    }

    override fun equals(other: Any?): Boolean {
        return equalsValue(value, other)
    }

    override fun toString(): String {
        return toUnsignedString(value)
    }

    fun compareValue(other: Short): Int {
        return compare(
            value,
            other
        )
    }

    companion object {
        fun of(value: Short): UnsignedShort {
            return UnsignedShort(normalize(value))
        }

        private fun normalize(value: Short): Short {
            return value
        }

        private fun compare(value1: Short, value2: Short): Int {
            // Masking with 0xFFFF moves negatives above positives: -1 becomes 65535, so it
            // compares greater than 1.
            return (value1.toInt() and 0xFFFF).compareTo(value2.toInt() and 0xFFFF)
        }

        fun toUnsignedString(value: Short): String {
            // For example, a raw value of -32768 prints as 32768.
            return (value.toInt() and 0xFFFF).toString()
        }

        private fun equalsValue(value: Short, other: Any?): Boolean {
            return (other is UnsignedShort
                    && value == other.value)
        }

        private fun hashOf(value: Short): Int {
            return value.toInt()
        }
    }
}
