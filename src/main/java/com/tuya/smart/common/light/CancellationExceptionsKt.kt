package com.tuya.smart.common.light

import java.util.concurrent.CancellationException

/**
 * Creates a new instance of [CancellationException] with the specified detail message and cause.
 */
public fun CancellationException(message: String?, cause: Throwable?) : CancellationException {
    // java.util.concurrent.CancellationException has no cause constructor, so the cause is
    // attached afterwards.
    val result = CancellationException(message)
    result.initCause(cause)
    return result
}
