/*
 * A collector whose emit always throws NullPointerException.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.FlowCollector

class FlowCollectorStub : FlowCollector<Any?> {
    override suspend fun emit(value: Any?): Unit = throw NullPointerException()
}
