/*
 * Orders null before any non-null value, otherwise delegates to compareTo.
 */
package com.tuya.smart.common.light

public fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1

    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any?>).compareTo(b)
}
