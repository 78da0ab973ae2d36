/*
 * Base for channel receivers whose offerResult is always the shared offerSuccess sentinel;
 * subclasses handle closed channels.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.channels.ReceiveOrClosed

internal abstract class AbstractReceiveOrClosed<in E> : CancelCallback(), ReceiveOrClosed<E> {

    override val offerResult: Any
        get() = ChannelSentinels.offerSuccess

    abstract fun resumeReceiveClosed(closed: ClosedChannel<*>)

}
