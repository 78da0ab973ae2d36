package com.tuya.smart.common.light

/**
 * Abstract List class for lists that can access elements by index.
 */
abstract class AbstractIndexedList<E> : java.util.AbstractList<E>(), MutableList<E> {
    abstract override fun removeAt(index: Int): E
    abstract fun elementCount(): Int

    /**
     * size delegates to elementCount(), so subclasses supply the count there rather than
     * overriding size.
     */
    override val size: Int
        get() = elementCount()
}
