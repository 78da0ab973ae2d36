package com.tuya.smart.common.light

import java.util.Enumeration

/**
 * Wraps this enumeration as an iterator.
 */
public operator fun <T> Enumeration<T>.iterator(): Iterator<T> = object : Iterator<T> {
    // Lets a for loop walk an Enumeration. It has no remove.
    override fun hasNext(): Boolean = hasMoreElements()

    override fun next(): T = nextElement()
}
