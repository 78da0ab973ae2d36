/*
 * A flow whose collect always throws NullPointerException, whatever collector is passed.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StubFlow5 : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>): Unit =
        throw NullPointerException()
}
