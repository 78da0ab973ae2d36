/*
 * Context key for an element subtype E, matched through a base key of its supertype B, with
 * safeCast choosing which elements count as E.
 */
package com.tuya.smart.common.light

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

abstract class TypedContextKey<B : CoroutineContext.Element, E : B>(
        baseKey: Key<B>,
        private val safeCast: (element: Element) -> E?
) : Key<E> {
    // Flatten the tree to only contain a single level
    @Suppress("UNCHECKED_CAST")
    private val baseKey: Key<*> = (baseKey as? TypedContextKey<*, *>)?.baseKey ?: baseKey

    /**
     * Returns null when safeCast rejects the element.
     */
    internal fun tryCast(element: Element) = safeCast(element)
    /**
     * Matches either this key or the flattened root base key.
     */
    internal fun isSubKey(key: Key<*>) = key === this || baseKey === key
}
