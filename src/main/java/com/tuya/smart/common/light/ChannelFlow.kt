/*
 * Declares a Flow whose subclasses produce values two ways: by sending into a ProducerScope with a
 * CollectResult, or by opening a ReceiveChannel in a scope.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow

abstract class ChannelFlow<T> : Flow<T> {
 abstract suspend fun collectInto(scope: ProducerScope<T>): CollectResult

 abstract fun produceValues(scope: CoroutineScope): ReceiveChannel<T>
}
