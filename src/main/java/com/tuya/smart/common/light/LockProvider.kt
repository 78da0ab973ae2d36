package com.tuya.smart.common.light

// The one lock object that LockFactory hands out.

object LockProvider {
    private val lock = Any()

    @JvmStatic
    fun provideLock(): Any = lock
}
