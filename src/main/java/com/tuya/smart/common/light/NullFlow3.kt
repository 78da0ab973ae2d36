/*
 * A Flow whose collection always fails at once with NullPointerException, emitting nothing.
 */
package com.tuya.smart.common.light

class NullFlow3 : kotlinx.coroutines.flow.Flow<Any> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any>) {
        throw NullPointerException()
    }
}
