/*
 * Flow that keeps a set of flows and a transform, both assigned later. Collecting it throws
 * NullPointerException, so the collector receives no values.
 */
package com.tuya.smart.common.light

import kotlin.jvm.functions.Function2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CombinedFlow9<out T> : Flow<T> {
    lateinit var flows: Array<out Flow<*>>
    lateinit var transform: Function2<*, *, *>

    override suspend fun collect(collector: FlowCollector<T>) {
        throw NullPointerException()
    }
}
