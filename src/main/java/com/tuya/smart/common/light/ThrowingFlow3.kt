/*
 * A flow whose collect throws NullPointerException before emitting anything, whatever the
 * collector.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ThrowingFlow3 : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        throw NullPointerException()
    }
}
