/*
 * A FlowCollector whose emit throws NullPointerException for every value.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.FlowCollector

internal class StubFlowCollector2 : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        throw NullPointerException()
    }
    
}
