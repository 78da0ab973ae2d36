package com.tuya.smart.common.light

import com.tuya.smart.common.light.AssertionFlags.assertionsEnabled

/**
 * The returned list is immutable, so add or remove throws UnsupportedOperationException.
 */
public fun <T> T.toSingletonList(): List<T> = java.util.Collections.singletonList(this)

@Suppress("UNCHECKED_CAST")
public fun <T> Array<T>.copyToArrayOfAny(isVarargs: Boolean): Array<Any?> =
    if (isVarargs && this.javaClass == Array<Any?>::class.java)
        this as Array<Any?> // if the array came from varargs and already is an array of Anys, return it directly
    else
        java.util.Arrays.copyOf(this, this.size, Array<Any?>::class.java)

/**
 * Helpers for a compact holder that is either `null`, a single element
 * or an [ArrayList] of elements.
 */
internal object CollectionUtils {
    /**
     * Returns the holder unchanged.
     *
     * @param listeners the holder.
     * @return the same holder.
     */
    @JvmStatic
    internal fun <E> unwrap(listeners: Any? = null): Any? = listeners

    /**
     * Appends an element to the holder.
     * @param listeners the current holder.
     * @param lst the element to be appended; must not be a [List].
     * @return the resulting holder.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    internal fun <E> appendElement(listeners: Any?, lst: Any): Any {
        if (assertionsEnabled && lst is List<*>) {
            throw AssertionError()
        }
        val result: Any = when {
            listeners == null -> lst

            listeners is ArrayList<*> -> {
                (listeners as ArrayList<Any?>).add(lst)
                listeners
            }

            else -> ArrayList<Any?>(4).apply {
                add(listeners)
                add(lst)
            }
        }

        unwrap<E>(result)
        return result
    }
}
