/*
 * Runs the given transform inside coroutineScope on each collect, so collect returns only after
 * every child coroutine the transform launched finishes.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransformFlow2<R>(
    private val transform: suspend CoroutineScope.(FlowCollector<R>) -> Unit
): Flow<R> {

    override suspend fun collect(collector: FlowCollector<R>) {
        coroutineScope { transform(collector) }
    }
}
