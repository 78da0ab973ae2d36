/*
 * An iterator whose next always delegates to nextInt, which subclasses implement.
 */
package com.tuya.smart.common.light

abstract class ReadOnlyIntIterator : Iterator<UnsignedInt> {
    final override fun next() = nextInt()
    abstract fun nextInt(): UnsignedInt
}
