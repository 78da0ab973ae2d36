/*
 * Flow of nullable values with a single collect override and no state.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EmptyFlow3 : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        throw NullPointerException()
    }

}
