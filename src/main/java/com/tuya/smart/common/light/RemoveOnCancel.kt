/*
 * Completion handler that calls remove on its target for any cause, including null.
 */
package com.tuya.smart.common.light

class RemoveOnCancel(@JvmField val target: CancelCallback) : AbstractNotCompleted() {
    override fun invoke2(cause: Throwable?) {
        target.remove()
    }
    override fun toString(): String = "RemoveOnCancel[$target]"
}
