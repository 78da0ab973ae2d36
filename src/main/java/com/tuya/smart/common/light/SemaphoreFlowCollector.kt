/*
 * A FlowCollector holding a lateinit FlowDelegate and Semaphore; emit throws NullPointerException
 * for every value.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Semaphore

internal class SemaphoreFlowCollector  : FlowCollector<Any?> {

    lateinit var delegate: FlowDelegate

    lateinit var semaphore: Semaphore

    override suspend fun emit(value: Any?) {
        throw NullPointerException()
    }

}
