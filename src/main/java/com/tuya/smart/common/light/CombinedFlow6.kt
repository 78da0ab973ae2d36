/*
 * A Flow of Any that holds an array of flows and a transform over their values. Collecting it
 * throws NullPointerException without emitting anything or reading either field.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CombinedFlow6: Flow<Any> {
    lateinit var flows: Array<Flow<Any>>
    lateinit var transform: suspend (Array<Any?>) -> Any?

    @InternalCoroutinesApi
        override suspend fun collect(
            collector: FlowCollector<Any>
        ) {
            throw NullPointerException()

        }
    }
