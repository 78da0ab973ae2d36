package com.tuya.smart.common.light

/**
 * The returned list is immutable, so add or remove throws UnsupportedOperationException.
 */
public fun <T> T.toSingletonList(): List<T> = java.util.Collections.singletonList(this)

@Suppress("UNCHECKED_CAST")
public fun <T> Array<T>.copyToArrayOfAny(isVarargs: Boolean): Array<Any?> =
    if (isVarargs && this.javaClass == Array<Any?>::class.java)
        this as Array<Any?> // if the array came from varargs and already is an array of Anys, return it directly
    else
        java.util.Arrays.copyOf(this, this.size, Array<Any?>::class.java)
