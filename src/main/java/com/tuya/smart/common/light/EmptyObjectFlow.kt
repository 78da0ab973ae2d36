package com.tuya.smart.common.light

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of Any whose collect throws NullPointerException rather than emitting or completing.
 */
internal class EmptyObjectFlow : Flow<Any> {
    public override suspend fun collect(collector: FlowCollector<Any>) {
        throw NullPointerException()
    }
}
