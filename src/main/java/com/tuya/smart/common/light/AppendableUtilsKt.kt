/*
 * Appends an element using the transform first, then as CharSequence or Char, otherwise via
 * toString.
 */
package com.tuya.smart.common.light

fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}
