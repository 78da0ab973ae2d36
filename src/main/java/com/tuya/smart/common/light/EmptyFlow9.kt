package com.tuya.smart.common.light

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of Nothing whose collect throws NullPointerException rather than completing normally.
 */
internal class EmptyFlow9 : Flow<Nothing> {
    override suspend fun collect(collector: FlowCollector<Nothing>) {
        throw NullPointerException()
    }
}
