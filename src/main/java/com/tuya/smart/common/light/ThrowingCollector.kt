/*
 * FlowCollector of nullable values with one emit override and no state.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.FlowCollector

class ThrowingCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw NullPointerException()
    }

}
