/*
 * Cancellation handler node that passes the cause, null or not, straight to the wrapped
 * CompletionHandler.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.CompletionHandler

internal class InvokeOnCancel(
    private val handler: CompletionHandler
) : AbstractNotCompleted() {
    override fun invoke(cause: Throwable?) { handler(cause) }
    override fun toString() = "InvokeOnCancel[${handler.classSimpleName}@${hexAddress}]"
}
