package com.tuya.smart.common.light

/**
 * Sets of size 0 or 1 are swapped for compact ones. Larger sets are returned unchanged.
 */
internal fun <T> Set<T>.optimizeReadOnlySet(): Set<T> = when (size) {
    0 -> emptySet()
    1 -> setOf(iterator().next())
    else -> this
}


public fun <T> emptySet(): Set<T> = kotlin.collections.emptySet()

/**
 * Returns a new read-only set with the given elements.
 */
public fun <T> setOf(vararg elements: T): Set<T> =
    if (elements.size > 0) elements.toSet() else emptySet()

/**
 * Capacity comes from mapCapacity(elements.size). Duplicates collapse and the first-seen order is
 * kept.
 */
public fun <T> linkedSetOf(vararg elements: T): LinkedHashSet<T> {
    return elements.toCollection(LinkedHashSet(com.tuya.smart.common.light.mapCapacity(elements.size)))
}

/**
 * Returns a new [HashSet] with the given elements.
 */
public fun <T> hashSetOf(vararg elements: T): HashSet<T> {
    return elements.toCollection(HashSet(com.tuya.smart.common.light.mapCapacity(elements.size)))
}
