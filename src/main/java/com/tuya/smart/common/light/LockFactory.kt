/*
 * Static accessor for the lock object supplied by LockProvider; @JvmStatic exposes getLock as a
 * static method to Java callers.
 */
package com.tuya.smart.common.light

open class LockFactory {
    companion object {
        @JvmStatic
        fun getLock(): Any = LockProvider.provideLock()
    }
}
