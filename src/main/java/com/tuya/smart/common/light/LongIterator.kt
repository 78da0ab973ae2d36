/*
 * Adapts a source of primitive Long values to an Iterator of TimeMillis. Subclasses supply
 * nextLong and hasNext.
 */
package com.tuya.smart.common.light

/**
 * 基于Long值生成TimeMillis的迭代器。
 */
public abstract class LongIterator : Iterator<TimeMillis> {

    public final override fun next(): TimeMillis = TimeMillis(nextLong())

    /** 返回迭代器中的下一个Long类型的元素。 */
    public abstract fun nextLong() : Long
}
