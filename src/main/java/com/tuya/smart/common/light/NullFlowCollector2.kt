/*
 * A flow collector that throws NullPointerException on every emitted value.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.FlowCollector

class NullFlowCollector2 : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw NullPointerException()
    }
}
