/*
 * Provides a Flow whose collect always throws NullPointerException, before the collector receives
 * any value.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EmptyFlow8: Flow<Any?> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<Any?>) {
        throw NullPointerException()
    }
}
