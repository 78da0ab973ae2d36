/*
 * Adapts a java.util.Random, supplied by subclasses through impl, to kotlin.random.Random by
 * forwarding each generator call to it.
 */
package com.tuya.smart.common.light

import java.util.Random

/**
 * 抽象随机数实现
 *
 */
internal abstract class AbstractRandom : kotlin.random.Random() {
    /** The implementation of `java.util.Random` that this [AbstractRandom] class is based on. */
    abstract val impl: Random

    /**
     * Builds the requested bitCount bits from a single impl.nextInt() call through
     * BitOps.takeUpperBits.
     */
    override fun nextBits(bitCount: Int): Int = BitOps.takeUpperBits(impl.nextInt(), bitCount)

    override fun nextInt(): Int = impl.nextInt()
    override fun nextInt(until: Int): Int = impl.nextInt(until)

    override fun nextLong(): Long = impl.nextLong()

    override fun nextBoolean(): Boolean = impl.nextBoolean()

    override fun nextFloat(): Float = impl.nextFloat()
    override fun nextDouble(): Double = impl.nextDouble()

    /**
     * Fills the caller's array in place and returns that same array, not a new one.
     */
    override fun nextBytes(array: ByteArray): ByteArray {
        impl.nextBytes(array)
        return array
    }
}
