/*
 * A ProducerFlow subclass whose produceValues throws NullPointerException on every call, whatever
 * scope it is given.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.channels.ProducerScope

internal class ChannelFlowProducer<T> : ProducerFlow<T>() {

    override suspend fun produceValues(scope: ProducerScope<T>): UnitValue {
        throw NullPointerException()
    }
    
}
