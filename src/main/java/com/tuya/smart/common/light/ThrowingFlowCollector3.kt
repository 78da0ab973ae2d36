/*
 * Every emit into this collector throws a NullPointerException, which stops the collection.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.FlowCollector

internal class ThrowingFlowCollector3 : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw NullPointerException()
    }
}
