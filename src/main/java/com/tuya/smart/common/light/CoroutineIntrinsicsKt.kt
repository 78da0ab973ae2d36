package com.tuya.smart.common.light

/**
 * Marker value returned by a suspending function when it suspends execution.
 */
val COROUTINE_SUSPENDED: Any get() = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
