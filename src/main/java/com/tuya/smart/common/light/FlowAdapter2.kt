/*
 * Implements Flow of nullable values through a single collect override.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowAdapter2 : Flow<Any?> {
    suspend override fun collect(collector: FlowCollector<Any?>) {
        throw NullPointerException()
    }
}
