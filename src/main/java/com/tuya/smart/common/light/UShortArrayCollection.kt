/*
 * Presents a ShortArray as a read-only collection of unsigned shorts, reading the backing array on
 * every call and converting bit patterns as values are read.
 */
package com.tuya.smart.common.light

internal class UShortArrayCollection(
    private val array: ShortArray
) : Collection<UShort> {

    override val size: Int
        get() = array.size

    override fun contains(element: UShort): Boolean {
        // The conversion keeps all 16 bits, so 65535u is searched for as -1.
        @Suppress("DEPRECATION")
        return array.contains(element.toShort())
    }

    override fun containsAll(elements: Collection<UShort>): Boolean {
        // An empty argument collection returns true.
        return elements.all { array.contains(it.toShort()) }
    }

    override fun isEmpty(): Boolean {
        return array.isEmpty()
    }

    override fun iterator(): Iterator<UShort> {
        return UShortArrayIterator(array)
    }

    class UShortArrayIterator(private val array: ShortArray) : UShortIterator() {
        private var index = 0
        override fun hasNext(): Boolean = index < array.size
        override fun nextUShort(): UShort {
            // Reading past the end throws NoSuchElementException with the index as its message.
            if (index >= array.size) throw NoSuchElementException(index.toString())
            return array[index++].toUShort()
        }
    }
}
