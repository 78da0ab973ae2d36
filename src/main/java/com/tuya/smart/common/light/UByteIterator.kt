package com.tuya.smart.common.light

public abstract class UByteIterator : Iterator<UnsignedByte> {
    /**
     * Final so every iteration goes through nextByte; subclasses implement only that.
     */
    override final fun next() = nextByte()

    /** Returns the next element of the iteration without boxing it. */
    public abstract fun nextByte(): UnsignedByte
}
