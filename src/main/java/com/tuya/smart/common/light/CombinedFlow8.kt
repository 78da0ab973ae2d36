/*
 * A Flow of Any that stores an array of source flows and a six-input transform, both lateinit and
 * so unset until assigned; collect throws NullPointerException for any collector.
 */
package com.tuya.smart.common.light

import kotlin.jvm.functions.Function6
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CombinedFlow8: Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        throw NullPointerException()
    }

    lateinit var flows: Array<Flow<Any>>

    lateinit var transform: Function6<Any, Any, Any, Any, Any, Any, Any>
    
}
