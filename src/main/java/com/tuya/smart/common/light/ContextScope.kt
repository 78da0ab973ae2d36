/*
 * Wraps a fixed coroutine context as a scope, returning it unchanged and including it in the
 * toString text.
 */
package com.tuya.smart.common.light

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope

internal class ContextScope(private val context: CoroutineContext) : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = context

    override fun toString(): String {
        return "CoroutineScope(coroutineContext=${coroutineContext})"
    }
}
