/*
 * Rejects an exclusive end index past size: toIndex 5 with size 5 passes, and 6 throws.
 */
package com.tuya.smart.common.light

internal open class IndexRangeChecker {
    companion object {
        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            if (toIndex > size) throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
        }
    }
}
