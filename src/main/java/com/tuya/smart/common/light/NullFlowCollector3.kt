/*
 * Flow collector that throws NullPointerException on every emit call.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.FlowCollector

class NullFlowCollector3 : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw  NullPointerException()
    }
}
