/*
 * Flow of Param5 that holds lateinit source flows and a five-argument transform; both must be
 * assigned before they are read.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CombinedFlow5<Param1,Param2,Param3,Param4,Param5> : Flow<Param5>{
    lateinit var flows:Array<Flow<Any?>>
    lateinit var transform:(Param1?,Param2?,Param3?,Param4?,Param5?)->Param5

    override suspend fun collect(collector: FlowCollector<Param5>) {
        throw NullPointerException()
    }

}
