/*
 * Presents a ByteArray as a read-only Collection of UnsignedByte, wrapping each byte in
 * UnsignedByte only when it is checked or iterated.
 */
package com.tuya.smart.common.light

@JvmInline
value class UnsignedByteArray(private val storage: ByteArray) : Collection<UnsignedByte> {
    override val size: Int get() = storage.size

    override fun isEmpty(): Boolean = storage.isEmpty()

    override fun contains(element: UnsignedByte): Boolean = storage.any { UnsignedByte(it) == element }

    override fun containsAll(elements: Collection<UnsignedByte>): Boolean = elements.all { contains(it) }

    override fun iterator(): UByteIterator = ByteArrayIterator(storage)

    class ByteArrayIterator(val array: ByteArray) : UByteIterator() {
        private var index = 0

        override fun hasNext() = index < array.size

        // Reading past the end throws NoSuchElementException, with the index, equal to the array
        // size, as its message.
        override fun nextByte() = if (index < array.size) UnsignedByte(array[index++]) else throw NoSuchElementException(index.toString())
    }
}
