package com.tuya.smart.common.light

// Sizing helpers of the set copies (SetOpsKt).

/** A hash-set capacity that holds this many elements without growing (load factor 0.75). */
internal fun Int.toCapacity(): Int = when {
    this < 0 -> 0
    this < 3 -> this + 1
    this < (1 shl 30) -> ((this / 0.75F) + 1.0F).toInt()
    else -> Int.MAX_VALUE
}

/** The element count when this is a collection, else null. */
internal fun <T> Iterable<T>.sizeOrNull(): Int? = if (this is Collection<*>) this.size else null
