/*
 * Coroutine context element holding a mutable enabled flag, found in a context through its
 * companion Key.
 */
package com.tuya.smart.common.light

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.AbstractCoroutineContextElement

internal class CoroutineFlagElement : AbstractCoroutineContextElement(CoroutineFlagElement) {
    @JvmField
    var enabled: Boolean = false

    // key to obtain context value
    companion object Key : CoroutineContext.Key<CoroutineFlagElement>
}
