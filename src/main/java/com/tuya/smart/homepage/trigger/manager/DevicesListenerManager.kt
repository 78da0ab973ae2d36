/*
 * Keeps one process-wide list of ActivityHandler listeners, each held at most once, created on
 * first access to INSTANCE.
 */
package com.tuya.smart.homepage.trigger.manager

import com.tuya.smart.common.light.ActivityHandler
import kotlin.LazyThreadSafetyMode

class DevicesListenerManager private constructor() {

    companion object Initializer {
        // Lazily created, thread-safe singleton
        val INSTANCE: DevicesListenerManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DevicesListenerManager() }
    }

    private val listeners = ArrayList<ActivityHandler>()

    fun hasListeners() = listeners.isNotEmpty()

    /**
     * The contains check (by equals) drops repeat registrations, and insertion order is kept.
     */
    fun addListener(listener: ActivityHandler) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Returns the backing list itself, not a copy, so later additions show through.
     */
    fun getListenerList(): List<ActivityHandler> = listeners
}
