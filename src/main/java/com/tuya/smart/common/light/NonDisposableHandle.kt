/*
 * Shared handle with nothing to release: dispose does nothing and childCancelled reports false for
 * every cause.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.DisposableHandle

object NonDisposableHandle : DisposableHandle, ChildHandle {
    override fun dispose() {
    }

    override fun childCancelled(cause: Throwable): Boolean = false

    override fun toString(): String = "NonDisposableHandle"
}
