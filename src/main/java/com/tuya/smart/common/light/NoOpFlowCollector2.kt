/*
 * Flow collector whose emit always throws NullPointerException, whatever value arrives.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.FlowCollector

class NoOpFlowCollector2 : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw  NullPointerException()
    }
}
