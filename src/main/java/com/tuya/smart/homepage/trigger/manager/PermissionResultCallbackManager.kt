/*
 * Keeps one process-wide list of permission-result callbacks, each held at most once, created on
 * first access to INSTANCE; entries stay until removeCallback is called.
 */
package com.tuya.smart.homepage.trigger.manager

import androidx.core.app.ActivityCompat
import kotlin.LazyThreadSafetyMode

class PermissionResultCallbackManager private constructor() {

    companion object Initializer {
        // Lazily created, thread-safe singleton
        val INSTANCE: PermissionResultCallbackManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PermissionResultCallbackManager() }
    }

    private val callbacks = ArrayList<ActivityCompat.OnRequestPermissionsResultCallback>()

    fun hasCallbacks(): Boolean = callbacks.isNotEmpty()

    /**
     * Removing a callback that is not held does nothing; a match follows equals.
     */
    fun removeCallback(listener: ActivityCompat.OnRequestPermissionsResultCallback) {
        if (callbacks.contains(listener)) {
            callbacks.remove(listener)
        }
    }

    /**
     * A callback that is already present is skipped, so it is held only once.
     */
    fun addCallback(listener: ActivityCompat.OnRequestPermissionsResultCallback) {
        if (!callbacks.contains(listener)) {
            callbacks.add(listener)
        }
    }

    /**
     * Hands out the live list, so later adds and removes show through to the holder.
     */
    fun getCallbackList(): List<ActivityCompat.OnRequestPermissionsResultCallback> = callbacks
}
