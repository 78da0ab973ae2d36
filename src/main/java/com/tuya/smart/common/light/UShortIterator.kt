package com.tuya.smart.common.light

// An iterator over unsigned shorts: next() gives what nextUShort() reads.

abstract class UShortIterator : Iterator<UShort> {
    final override fun next(): UShort = nextUShort()

    abstract fun nextUShort(): UShort
}
