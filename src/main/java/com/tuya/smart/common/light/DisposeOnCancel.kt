/*
 * Cancel handler that disposes the wrapped handle each time it is invoked, ignoring the cause.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.DisposableHandle

class DisposeOnCancel(@JvmField val handle: DisposableHandle) : CancelHandler() {
    override fun invoke(cause: Throwable?) = handle.dispose()
    override fun toString(): String = "DisposeOnCancel[$handle]"
}
