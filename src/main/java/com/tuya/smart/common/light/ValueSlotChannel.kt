/*
 * A conflated channel that keeps at most one pending element. A send while an element is waiting
 * overwrites it. Otherwise the element goes directly to a suspended receiver or is stored. The
 * slot and the receiver queue are read and changed only under one lock. EMPTY marks a vacant slot,
 * and each poll empties it.
 */
package com.tuya.smart.common.light

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.selects.SelectInstance

open class ValueSlotChannel<E:Any> : BaseChannel<E>() {
    @JvmField
    val lock = ReentrantLock()
    @JvmField
    var value: Any? = EMPTY

    override fun offer(element: E): Any {
        // the resumed receiver is completed after the lock has been released
        val receive = lock.withLock {
            closedOrNull()?.let {
                return it
            }
            // A stored value means no receiver is waiting, so the new element replaces it:
            // offering 1 then 2 with no receiver leaves only 2.
            if (value !== EMPTY) {
                value = element
                return ChannelSentinels.OFFER_SUCCESS
            }
            // Waiting receivers are tried in order, and one whose resume fails is dropped before
            // the next is tried. A closed marker found in the queue is returned to the sender
            // instead.
            loop@ while (true) {
                val receive = pollReceiver() ?: break@loop
                if (receive !is ClosedChannel<*>) {
                    val token = receive.tryResumeReceive(element, null)
                    if (token != null) {
                        if (DebugAssertions.isEnabled() && token !== ResumeToken.RESUME_TOKEN_VALUE) {
                            throw AssertionError()
                        }
                        return@withLock receive
                    }
                } else {
                    return receive
                }
            }
            value = element
            return ChannelSentinels.OFFER_SUCCESS
        }
        receive.completeResumeReceive(element)
        return receive.offerResult
    }

    override fun describeBuffer() = "(value=$value)"

    final override val isFull: Boolean
        get() = false

    final override val isEmpty: Boolean
        get() = value === EMPTY

    final override val isClosedForSend: Boolean
        get() = false

    final override val isClosedForReceive: Boolean
        get() = false

    override fun enqueue(receive: AbstractReceiveOrClosed<E>): Boolean =
        lock.withLock { super.enqueue(receive) }

    override fun poll(): Any? {
        lock.withLock {
            val value = value
            if (value === EMPTY)
                return closedOrNull() ?: ChannelSentinels.POLL_FAILED
            this.value = EMPTY
            return value as E?
        }
    }

    override fun pollSelect(select: SelectInstance<*>): Any? {
        lock.withLock {
            val value = value
            if (value === EMPTY) return closedOrNull() ?: ChannelSentinels.POLL_FAILED
            // If another select clause already won, the value stays in the slot for a later
            // receiver.
            if (!select.trySelect()) return Suspension.suspended()
            this.value = EMPTY
            return value as E?
        }
    }

    override fun onCancellation(closed: Boolean) {
        if (closed)
            // When cancelled because of a close, the pending element is discarded.
            lock.withLock { value = EMPTY }
        super.onCancellation(closed)
    }

    companion object {
        @JvmField
        val EMPTY = StringHolder("EMPTY")
    }
}
