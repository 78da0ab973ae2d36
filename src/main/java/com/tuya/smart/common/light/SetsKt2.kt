/*
 * Returns a fixed one-element Set from Collections.singleton; changing it throws
 * UnsupportedOperationException.
 */
package com.tuya.smart.common.light

import java.util.Collections

public fun <T> singleton(element: T): Set<T> = Collections.singleton(element)
