/*
 * A Flow of Nothing that never emits; collecting it throws NullPointerException.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NullFlow2: Flow<Nothing> {
    @InternalCoroutinesApi
        override suspend fun collect(
            collector: FlowCollector<Nothing>
        ) { throw NullPointerException() }
    }
