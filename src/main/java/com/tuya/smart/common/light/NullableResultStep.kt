/*
 * A result step that resolves to null once its channel is closed, and to ChannelResults.success()
 * while the channel is open.
 */
package com.tuya.smart.common.light

class NullableResultStep : CancelCallback.ResultStep {
    @JvmField
    val channel: BaseChannel

    constructor(first: CancelCallback?, cancelCallback: CancelCallback?, channel: BaseChannel) : super(cancelCallback) {
        this.channel = channel
    }

    override fun resolve(cancelCallback: CancelCallback): Any? {
        return if (channel.isClosed()) null else ChannelResults.success()
    }
}
