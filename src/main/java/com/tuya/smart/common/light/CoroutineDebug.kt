/*
 * Builds debug strings: a ContinuationWrapper uses its own toString, and any other continuation
 * gets its identity hash in hex appended. If toString throws, the class name is used instead.
 */
package com.tuya.smart.common.light

import kotlin.coroutines.Continuation

@PublishedApi
internal fun Continuation<*>.toDebugString(): String = when (this) {
    is ContinuationWrapper -> toString()
    else -> runCatching { "$this@${Integer.toHexString(System.identityHashCode(this))}" }
            .getOrElse { "${this::class.java.name}@${Integer.toHexString(System.identityHashCode(this))}" }
}

internal fun Any.identityHexString(): String = Integer.toHexString(System.identityHashCode(this))

internal fun Any.simpleClassName(): String = this::class.java.simpleName
