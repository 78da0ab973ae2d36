package com.tuya.smart.common.light

// Index mapping of OffsetList, a view that shows its delegate list back to front.

/** The delegate index of the element at [index] of the view. */
internal fun List<*>.toIndex(index: Int): Int {
    if (index !in 0..lastIndex) throw IndexOutOfBoundsException("Element index $index must be in range [0, $lastIndex].")
    return lastIndex - index
}

/** The delegate position where an element inserted at [index] of the view goes. */
internal fun List<*>.toInsertIndex(index: Int): Int {
    if (index !in 0..size) throw IndexOutOfBoundsException("Position index $index must be in range [0, $size].")
    return size - index
}
