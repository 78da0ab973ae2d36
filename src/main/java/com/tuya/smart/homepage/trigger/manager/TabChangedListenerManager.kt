/*
 * Keeps one process-wide list of tab-change listeners, each held at most once, created on first
 * access to INSTANCE.
 */
package com.tuya.smart.homepage.trigger.manager

import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener
import kotlin.LazyThreadSafetyMode

class TabChangedListenerManager private constructor() {

    companion object Initializer {
        // Lazily created, thread-safe singleton
        val INSTANCE: TabChangedListenerManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TabChangedListenerManager() }
    }

    private val listeners = ArrayList<ITabChangedListener>()

    fun hasListeners(): Boolean = listeners.isNotEmpty()

    /**
     * An unknown listener is ignored rather than treated as an error.
     */
    fun removeListener(listener: ITabChangedListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    /**
     * Duplicate registrations are dropped, and insertion order is kept.
     */
    fun addListener(listener: ITabChangedListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Returns the backing list itself rather than a snapshot.
     */
    fun getListenerList(): List<ITabChangedListener> = listeners
}
