/*
 * Flow of Any? that holds an array of source flows and a six-argument transform, both lateinit and
 * unset until assigned.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.functions.Function6

class CombineFlow : Flow<Any?> {
    lateinit var flows: Array<Flow<*>>
    lateinit var transform: Function6<*, *, *, *, *, *, *>

    override suspend fun collect(collector: FlowCollector<Any?>) {

        throw NullPointerException()
    }
}
