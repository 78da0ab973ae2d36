/*
 * Wraps a Channel in a coroutine so that sends, receives, closing, iteration and select clauses go
 * straight to the delegate, while cancellation is shared between the two. Cancelling the wrapper
 * cancels the delegate first and then the coroutine itself, with the same exception.
 */
package com.tuya.smart.common.light

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.JobCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.selects.SelectClause1

internal open class DelegatingChannel<E>(
    context: CoroutineContext,
    @JvmField val delegate: Channel<E>,
    active: Boolean
) : AbstractCoroutine<UnitValue>(context, active), Channel<E> {

    /**
     * A null cause is replaced by a JobCancellationException tied to this coroutine, then handled
     * like any other cancellation.
     */
    final override fun cancel(cause: CancellationException?) {
        val exception = cause ?: JobCancellationException(cancellationExceptionMessage(), null, this)
        onCancelled(exception)
    }

    val delegateChannel: Channel<E>
        get() = delegate

    override fun onCancelled(e: Throwable) {
        val orRces = e.toCancellationException()
        delegate.cancel(orRces)
        // Runs only after the delegate has been cancelled, so both receive the same
        // CancellationException object.
        cancelInternal(orRces)
    }

    override suspend fun send(element: E): UnitValue  {
        return delegate.send(element)
    }

    override suspend fun receiveCatching(): ChannelResult<E>  {
        return delegate.receiveCatching()
    }

    override fun invokeOnClose(handler: (cause: Throwable?) -> UnitValue) {
        return delegate.invokeOnClose(handler)
    }

    /**
     * Requires the delegate to be an AbstractSendChannel; any other Channel makes this cast throw
     * ClassCastException.
     */
    suspend fun sendSuspend(typedException: E): UnitValue  {
        (delegate as AbstractSendChannel<E>).sendInternal(typedException)
        return UnitValue.instance
    }



    override val onReceiveOrNull: SelectClause1<E?>
        get() = delegate.onReceiveOrNull
    override fun offer(element: E): Boolean {
       return delegate.offer(element)
    }
    override fun close(cause: Throwable?): Boolean {
        return delegate.close(cause)
    }

    override val isClosedForSend: Boolean
        get() = delegate.isClosedForSend
    override val onReceive: SelectClause1<E>
        get() = delegate.onReceive

    /**
     * Returns the wrapper itself, unlike delegateChannel, which returns the wrapped channel.
     */
    fun getChannel_2(): Channel<E> {
        return this
    }

    override fun iterator(): ChannelIterator<E> {
       return delegate.iterator()
    }

}
