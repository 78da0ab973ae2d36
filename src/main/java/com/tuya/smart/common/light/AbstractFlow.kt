/*
 * Abstract Flow base that seals collect as final; calling it throws NullPointerException.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

abstract class AbstractFlow<T> : Flow<T> {
    public final override suspend fun collect(collector: FlowCollector<T>) {
        throw NullPointerException()
    }
}
