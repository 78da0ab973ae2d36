/*
 * Supplies a java.util.Random per thread, and each thread gets its own instance on its first
 * access to impl.
 */
package com.tuya.smart.common.light

import java.util.Random

internal class PlatformRandomImpl : AbstractRandom() {
    private class RandomThreadLocal : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    private val implStorage = RandomThreadLocal()

    override val impl: Random get() = implStorage.get()
}
