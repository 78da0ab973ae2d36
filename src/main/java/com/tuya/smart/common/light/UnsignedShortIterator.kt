package com.tuya.smart.common.light

/**
 * An iterator over a sequence of values of type [UnsignedShortValue].
 */
public abstract class UnsignedShortIterator : Iterator<UnsignedShort> {
    /** Returns the next element in the iteration without boxing. */
    public abstract fun nextShort(): Short

    /**
     * Final, so subclasses supply only nextShort and hasNext. Each element is wrapped through
     * UnsignedShortValue.of.
     */
    final override fun next(): UnsignedShort = UnsignedShort.of(nextShort())
}
