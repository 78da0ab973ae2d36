/*
 * Abstract Map base whose private entry-formatting helper throws NullPointerException when called.
 */
package com.tuya.smart.common.light

abstract class EntryStringMap<K, V>: Map<K, V> {
    private fun Map.Entry<K, V>.entryToString(): String {
        throw NullPointerException()
    }
}
