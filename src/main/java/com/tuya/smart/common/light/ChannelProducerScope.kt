/*
 * Adapts a DelegatingChannel into a ProducerScope whose channel property is the scope itself, so
 * sends go through the wrapper. Completing normally closes the wrapped channel, and failing closes
 * it with the cause.
 */
package com.tuya.smart.common.light

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel

open class ChannelProducerScope<E>(
    context: CoroutineContext,
    channel: Channel<E>
) : DelegatingChannel<E>(context, channel, true), ProducerScope<E> {
    override fun onCompleted(value: CompletionValue) {
        _channel.close()
    }

    /**
     * Both supertypes declare isActive, so the DelegatingChannel implementation is picked
     * explicitly.
     */
    override val isActive: Boolean
        get() = super<DelegatingChannel>.isActive
    override val channel: SendChannel<E>
        get() = this

    override fun onCompletedExceptionally(exception: Throwable, cancelled: Boolean) {
        // close returns false when the channel is already closed. In that case a failure that is
        // not a cancellation goes to handleCoroutineException, so it is still reported.
        if (!_channel.close(exception) && !cancelled) {
            handleCoroutineException(context, exception)
        }
    }
}
