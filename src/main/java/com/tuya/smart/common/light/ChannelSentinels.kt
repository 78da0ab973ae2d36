/*
 * Holds five shared marker objects, each a separate StringHolder instance; @JvmField exposes them
 * to Java as static fields without getters, so callers can compare them by reference.
 */
package com.tuya.smart.common.light

object ChannelSentinels {
    @kotlin.jvm.JvmField
    val offerSuccess: Any = StringHolder("OFFER_SUCCESS")

    @kotlin.jvm.JvmField
    val offerFailed: Any = StringHolder("OFFER_FAILED")

    @kotlin.jvm.JvmField
    val pollFailed: Any = StringHolder("POLL_FAILED")

    @kotlin.jvm.JvmField
    val enqueueFailed: Any = StringHolder("ENQUEUE_FAILED")

    @kotlin.jvm.JvmField
    val onCloseHandlerInvoked: Any = StringHolder("ON_CLOSE_HANDLER_INVOKED")
}
