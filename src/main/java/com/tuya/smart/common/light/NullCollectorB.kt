/*
 * Supplies a FlowCollector whose emit always throws NullPointerException for any value.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.FlowCollector

class NullCollectorB: FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw NullPointerException()
    }
}
