/*
 * A Flow that never emits; every collect throws NullPointerException without calling the
 * collector.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EmptyFlow6 : Flow<Nothing> {
    override suspend fun collect(collector: FlowCollector<Nothing>) = throw NullPointerException()
}
