/*
 * Closes a nullable Closeable, attaching any close failure to the pending exception as suppressed.
 */
package com.tuya.smart.common.light

import java.io.Closeable

fun Closeable?.closeFinally(cause: Throwable?) {
    if (this == null) return
    if (cause == null)
        close()
    else {
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
    }
}
