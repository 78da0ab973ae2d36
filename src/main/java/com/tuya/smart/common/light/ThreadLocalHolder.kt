/*
 * Keeps one event loop per thread. current creates it through EventLoopFactory on first read,
 * setCurrent installs a given loop, and clear removes it so a later read creates a new one.
 */
package com.tuya.smart.common.light

internal object ThreadLocalHolder {
    private val threadLocal = ThreadLocal<EventLoopBase?>()

    /** The event loop of the calling thread, created on first use. */
    val current: EventLoopBase
        get() {
            var result = threadLocal.get()
            if (result == null) {
                result = EventLoopFactory.createEventLoop()
                threadLocal.set(result)
            }
            return result
        }

    fun clear() {
        threadLocal.set(null)
    }

    fun setCurrent(eventLoop: EventLoopBase) {
        threadLocal.set(eventLoop)
    }
}
