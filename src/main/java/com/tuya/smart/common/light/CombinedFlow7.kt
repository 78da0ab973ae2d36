/*
 * Holds an array of nullable flows and a four-argument transform, both lateinit, so they must be
 * set before being read.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CombinedFlow7 : Flow<Any?> {
    lateinit var flows: Array<Flow<*>?>
    lateinit var transform: Function4<*, *, *, *, *>

    suspend override fun collect(collector: FlowCollector<Any?>) {
        throw NullPointerException()
    }
}
