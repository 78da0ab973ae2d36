/*
 * Suspends until the receiver flow completes, running its operators only for their effects.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.Flow

/**
 * 仅执行Flow上定义的操作，不处理Flow中的数据。
 */
suspend fun Flow<*>.collectFlow(): Unit {
    this.collect(DiscardingFlowCollector<Any?>())
}
