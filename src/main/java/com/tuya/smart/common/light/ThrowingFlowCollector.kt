/*
 * Collector of nullable values whose emit always throws NullPointerException.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.FlowCollector

class ThrowingFlowCollector: FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw NullPointerException()
    }
}
