/*
 * A BaseChannel that first tries a regular offer and, when that fails, falls back to
 * sendConflated. It retries until one of them succeeds or the channel turns out to be closed. It
 * reports its buffer as always empty and never full.
 */
package com.tuya.smart.common.light

open class ConflatedChannel<E> : BaseChannel<E>() {

    public override fun offerInternal(element: E): Any {
        while (true) {
            val result = super.offerInternal(element)
            when {
                result === ChannelSentinels.offerSuccess -> return ChannelSentinels.offerSuccess
                result === ChannelSentinels.offerFailed -> {}
                result is ClosedChannel<*> -> return result
                else -> error("Invalid offerInternal result $result")
            }
            // Reached only after offerFailed. A null result means success, a ClosedChannel is
            // returned, and anything else repeats the whole attempt. Unexpected super results
            // throw IllegalStateException through error().
            val closed = sendConflated(element)
            if (closed == null) return ChannelSentinels.offerSuccess
            if (closed is ClosedChannel<*>) return closed
        }
    }

    public final override fun isBufferAlwaysEmpty(): Boolean = true
    public final override fun isBufferEmpty(): Boolean = true
    public final override fun isBufferAlwaysFull(): Boolean = false
    public final override fun isBufferFull(): Boolean = false
}
