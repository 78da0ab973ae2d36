/*
 * Holds a lateinit source Flow<S>, which must be set before it is read, and has subclasses emit T
 * values through collectValues.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

abstract class BaseFlowProducer<S, T> : BaseFlow<T>() {

    lateinit var flow: Flow<S>

    // 每次数据集合都需要实现的逻辑
    abstract suspend fun collectValues(collector: FlowCollector<T>): CollectResult
}
