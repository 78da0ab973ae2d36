/*
 * Pairs a value with its integer index, with data-class equality and copy.
 */
package com.tuya.smart.common.light

public data class IndexedValue<out T>(public val index: Int, public val value: T)
