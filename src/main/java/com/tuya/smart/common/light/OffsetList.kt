/*
 * Adapts a MutableList to AbstractIndexedList. The size comes straight from the delegate. Each
 * indexed call maps its index through toIndex, or through toInsertIndex for add, before reaching
 * the delegate.
 */
package com.tuya.smart.common.light

class OffsetList<T>(val delegate: MutableList<T>): AbstractIndexedList<T>() {

    override fun elementCount(): Int = this.delegate.size

    override fun add(index: Int, element: T) = this.delegate.add(toInsertIndex(index), element)

    override fun clear() = this.delegate.clear()

    override fun get(index: Int) = this.delegate[toIndex(index)]

    override fun set(index: Int, element: T): T = this.delegate.set(toIndex(index), element)

    override fun removeAt(index: Int) = this.delegate.removeAt(toIndex(index))
}
