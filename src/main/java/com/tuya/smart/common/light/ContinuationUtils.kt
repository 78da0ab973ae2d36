/*
 * Supplies inline no-op coroutine probe hooks: creation returns the given continuation unchanged,
 * and resume and suspend do nothing.
 */
package com.tuya.smart.common.light

import kotlin.coroutines.Continuation

inline fun <T> probeCoroutineCreated(completion: Continuation<T>): Continuation<T> = completion

inline fun probeCoroutineResumed(frame: Continuation<*>) = Unit

inline fun probeCoroutineSuspended(frame: Continuation<*>) = Unit
