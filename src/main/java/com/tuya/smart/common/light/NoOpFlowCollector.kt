/*
 * Collector whose emit throws NullPointerException for any value, null included.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.FlowCollector

internal class NoOpFlowCollector : FlowCollector<Any?> {
    @Suppress("OVERRIDE_BY_INLINE")
    override suspend inline fun emit(value: Any?) {
        throw NullPointerException()
    }
}
