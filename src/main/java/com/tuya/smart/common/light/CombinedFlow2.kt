/*
 * Flow holding a four-argument transform and an array of source flows, both set after
 * construction; collect throws NullPointerException.
 */
package com.tuya.smart.common.light

import kotlin.jvm.functions.Function4

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CombinedFlow2 : Flow<Any?> {

    lateinit var transform: Function4<Any?, Any?, Any?, Any?, Any?>

    lateinit var flows : Array<Flow<Any?>>

    override suspend fun collect(collector: FlowCollector<Any?>) {
        throw NullPointerException()
    }
}
