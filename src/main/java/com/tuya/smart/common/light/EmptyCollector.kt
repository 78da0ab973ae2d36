/*
 * A flow collector whose every emit throws NullPointerException, so any emission fails.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.FlowCollector

class EmptyCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = throw NullPointerException()
}
