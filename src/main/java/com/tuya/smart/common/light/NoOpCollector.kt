/*
 * emit throws NullPointerException for any value, so collecting any emitting flow fails.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.FlowCollector

class NoOpCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw NullPointerException()
    }
}
