/*
 * A flow whose collect throws NullPointerException without emitting any value.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PlaceholderFlow :Flow<Any?>{
    override suspend fun collect(collector: FlowCollector<Any?>) {
        throw NullPointerException()
    }
}
