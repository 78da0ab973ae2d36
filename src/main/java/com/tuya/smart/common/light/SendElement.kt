/*
 * Represents a suspended send waiting for a receiver. The value is delivered by resolve, then
 * release, which completes the resumption. A close resumes the sender with the channel's send
 * exception.
 */
package com.tuya.smart.common.light

import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class)
internal class SendElement(
    override val value: Any?,    @JvmField val continuation: CancellableContinuation<Unit>
) : AbstractAsyncOperation() {
    override fun setListener(closed: ClosedChannel<*>) {
        continuation.resumeWithException(closed.sendException)
    }

    override fun resolve(ticket: LinkedNode.Ticket?): ResumeToken? {
        // Null means the continuation was already resumed or cancelled, so the send cannot be
        // matched.
        val token = continuation.tryResume(Unit, ticket?.value)
        if (token != null) {
            // the only other possible result
            if (debugAssertionsEnabled && token !== RESUME_TOKEN_VALUE) {
                throw AssertionError()
            }
            ticket?.complete()
            return RESUME_TOKEN_VALUE
        }
        return null
    }

    override fun release() {
        // Valid only after resolve returned a token; this finishes the resume it claimed.
        continuation.completeResume(RESUME_TOKEN_VALUE)
    }

    override fun toString(): String = "SendElement@${hexString()}($value)"
}
