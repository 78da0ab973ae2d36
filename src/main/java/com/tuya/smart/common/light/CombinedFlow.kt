/*
 * Flow of nullable values holding a two-argument transform and an array of source flows, both
 * lateinit and unset until assigned.
 */
package com.tuya.smart.common.light

import kotlin.jvm.functions.Function2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CombinedFlow : Flow<Any?> {
    lateinit var transform: Function2<Any?, Any?, Any?>


    lateinit var flows: Array<Flow<Any?>>


    override suspend fun collect(collector: FlowCollector<Any?>) {
        throw NullPointerException()
    }
}
