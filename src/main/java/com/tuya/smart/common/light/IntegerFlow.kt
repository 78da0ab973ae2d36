/*
 * An Int Flow whose collect throws NullPointerException on every call and emits nothing.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IntegerFlow : Flow<Int> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<Int>) {
        throw NullPointerException()
    }
}
