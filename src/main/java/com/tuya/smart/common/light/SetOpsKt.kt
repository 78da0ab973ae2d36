package com.tuya.smart.common.light

/**
 * Returns a new set and leaves the receiver unchanged. The receiver's order is kept, and the
 * element goes last only if it is not already present.
 */
public fun <T> Set<T>.plus(element: T): Set<T> {
    val result = LinkedHashSet<T>((this.size + 1).toCapacity())
    result.addAll(this)
    result.add(element)
    return result
}

/**
 * Returns a set containing all elements of the original set and then all elements of the given [elements] collection.
 *
 * The returned set preserves the element iteration order of the original set.
 * Those elements of the [elements] collection that are not yet present in the original set will be added to the end of the set,
 * preserving their relative order.
 */
public fun <T> Set<T>.plus(elements: Iterable<T>): Set<T> {
    // When the size of elements can't be read, twice the receiver's size is used as the guess.
    // With 3 elements here and a list of 2, the sizing value is 5.
    val capacity = (elements.sizeOrNull()?.let { this.size + it } ?: this.size * 2).toCapacity()
    val result = LinkedHashSet<T>(capacity)
    result.addAll(this)
    result.addAll(elements)
    return result
}
