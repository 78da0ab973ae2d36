/*
 * Represents a channel that has been closed, optionally with a cause. Every send or receive
 * attempt resumes at once with the shared resume token, and callers then use sendException or
 * receiveException to get the error to throw.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ReceiveOrClosed

class ClosedChannel<T>(
    @JvmField val cause: Throwable?
) :
    AbstractAsyncOperation(), ReceiveOrClosed<T> {
    
    override fun setListener(closed: ClosedChannel<*>) {
        if (DebugSettings.assertionsEnabled()) {
            throw AssertionError()
        }
    }
    
    /**
     * Completes the other party's pending operation, if any, and returns the same token as
     * tryResumeSend.
     */
    override fun resolve(value: T, otherOp: CancelCallback.Handle?): StringHolder? {
        val token = ResumeToken.RESUME_TOKEN_VALUE
        otherOp?.complete()
        return token
    }
    
    override fun tryResumeSend(otherOp: CancelCallback.Handle?): StringHolder? {
        val token = ResumeToken.RESUME_TOKEN_VALUE
        otherOp?.complete()
        return token
    }
    
    override fun release() {
        // nothing to do here
    }
    
    override fun getValue(): ClosedChannel<T> = this
    
    override fun getPollResult(): ClosedChannel<T> = this
    
    override fun onReceive(value: T) {}
    
    /**
     * A null cause means a normal close, reported as ClosedSendChannelException; receiveException
     * does the same for receives.
     */
    fun sendException(): Throwable = cause ?: ClosedSendChannelException("Channel was closed")
    
    fun receiveException(): Throwable = cause ?: ClosedReceiveChannelException("Channel was closed")
    
    override fun toString(): String = "Closed@${hexAddress}[$cause]"
}
