/*
 * Flow of Long whose collect always throws NullPointerException, emitting no values.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongFlow2 : Flow<Long> {
    override suspend fun collect(flowCollector: FlowCollector<Long>) {
        throw NullPointerException()
    }
}
