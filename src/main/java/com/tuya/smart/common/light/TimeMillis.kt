/*
 * Wraps a millisecond Long in a comparable value type. Ordering, equality, hashing and text form
 * are each delegated to companion functions that take the raw Long.
 */
package com.tuya.smart.common.light

public class TimeMillis(public val millis: Long) : Comparable<TimeMillis> {

    public companion object {

        public fun formatMillis(millis: Long): String {
            return millis.toUnsignedString()
        }

        public fun compareMillis(thisMillis: Long, otherMillis: Long): Int {
            return compareUnsignedLong(thisMillis, otherMillis)
        }

        /**
         * Equal only to another TimeMillis holding the same millis; a bare Long never matches.
         */
        public fun equalsMillis(thisMillis: Long, other: Any?): Boolean {
            return other is TimeMillis && thisMillis == other.millis
        }

        /**
         * Folds the high 32 bits into the low 32. For example, 0x1_0000_0001 xor 1 gives
         * 0x1_0000_0000, whose toInt is 0.
         */
        public fun hashMillis(millis: Long): Int {
            return (millis xor (millis ushr 32)).toInt()
        }
    }

    /**
     * Goes through compareMillis, so compareTo and compareToMillis always give the same order.
     */
    override fun compareTo(other: TimeMillis): Int {
        return compareToMillis(other.millis)
    }

    public fun compareToMillis(millis: Long): Int {
        return compareMillis(this.millis, millis)
    }

    override fun equals(other: Any?): Boolean {
        return equalsMillis(millis, other)
    }

    override fun hashCode(): Int {
        return hashMillis(millis)
    }

    override fun toString(): String {
        return formatMillis(millis)
    }
}
