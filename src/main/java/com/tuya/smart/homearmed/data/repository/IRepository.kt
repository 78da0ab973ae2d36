package com.tuya.smart.homearmed.data.repository

/**
 * A home-security repository; destroy releases its service, reset clears its state.
 */
interface IRepository {
    fun destroy() {}

    fun reset() {}
}
