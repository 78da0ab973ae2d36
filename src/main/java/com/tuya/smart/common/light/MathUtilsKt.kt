/*
 * Range and clamping helpers. step, downTo and until build IntRange2 or IntRange3 values, and the
 * coerce functions clamp Int, Long, Float and Double values into bounds.
 */
package com.tuya.smart.common.light

/**
 * 生成带步长的整数区间
 */
public fun IntRange2.step(step: Int): IntRange2 {
    RangeChecks.checkStepIsPositive(step > 0, step) // 验证步长
    // The new step takes its sign from the receiver's step, so a receiver with step -1 given
    // step(3) yields step -3. A zero or negative argument reaches the check as false.
    return IntRange2.fromClosedRange(
        this.first,
        this.last,
        if (this.step > 0) step else -step
    )
}

/**
 * 快速创建降序区间
 */
public infix fun Int.downTo(to: Int): IntRange2 {
    // 直接复用工厂方法
    return IntRange2.fromClosedRange(
        this,
        to,
        -1  // 明确步长含义
    )
}
public infix fun Int.until(to: Int): IntRange3 {
    // to - 1 would overflow for Int.MIN_VALUE, so that case returns EMPTY; otherwise 0 until 5
    // gives IntRange3(0, 4).
    if (to <= Int.MIN_VALUE) return IntRange3.EMPTY //空集合
    return IntRange3(this, to - 1)
}
public fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
  // Example: 15.coerceIn(0, 10) returns 10 and -3 returns 0; a minimum above the maximum throws
  // IllegalArgumentException.
  if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
  if (this < minimumValue) return minimumValue
  if (this > maximumValue) return maximumValue
  return this
}
public fun Double.coerceAtMost(maximumValue: Double): Double {
  return if (this > maximumValue) maximumValue else this
}
public fun Float.coerceAtMost(maximumValue: Float): Float {
  return if (this > maximumValue) maximumValue else this
}
public fun Int.coerceAtLeast(minimumValue: Int): Int {
  return if (this < minimumValue) minimumValue else this
}
public fun Long.coerceAtLeast(minimumValue: Long): Long {
  return if (this < minimumValue) minimumValue else this
}
public fun Int.coerceAtMost(maximumValue: Int): Int {
  return if (this > maximumValue) maximumValue else this
}
public fun Long.coerceAtMost(maximumValue: Long): Long {
  return if (this > maximumValue) maximumValue else this
}
