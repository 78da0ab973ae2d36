/*
 * Wraps kotlinx combine over the flows array. Each time any flow emits, once all have emitted,
 * transform gets the first four latest values cast to T1–T4.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

@Suppress("UNCHECKED_CAST")
class Combine5Flow<T1, T2, T3, T4, R>(
    val flows: Array<Flow<*>>,
    val transform: suspend (T1, T2, T3, T4) -> R
) : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
        combine(*flows) { flowsArgs ->
            transform(flowsArgs[0] as T1, flowsArgs[1] as T2, flowsArgs[2] as T3, flowsArgs[3] as T4)
        }.collect(collector)
    }
}
