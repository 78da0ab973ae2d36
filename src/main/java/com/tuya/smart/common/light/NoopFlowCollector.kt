/*
 * Collects a flow by throwing NullPointerException on every emitted value.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.FlowCollector

class NoopFlowCollector : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        throw NullPointerException()
    }
}
