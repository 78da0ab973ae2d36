/*
 * A Flow of Any that carries a two-argument transform and a flows array as public JVM fields;
 * collecting it throws NullPointerException.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CombineFlow2 : Flow<Any> {
    @JvmField
    var transform: Function2<*, *, *>? = null

    @JvmField
    var flows: Array<out Flow<*>>? = null

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<Any>) {
        throw NullPointerException()
    }
}
