/*
 * A FlowCollector whose emit ignores every value, so collecting through it simply drains the flow.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.FlowCollector

class DiscardingFlowCollector<T> : FlowCollector<T> {

    override suspend fun emit(value: T) {
    }
}
