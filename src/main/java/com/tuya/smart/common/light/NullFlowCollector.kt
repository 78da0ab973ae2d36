/*
 * A collector whose emit throws NullPointerException on every value, null or not.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.FlowCollector

class NullFlowCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw NullPointerException()
    }
}
