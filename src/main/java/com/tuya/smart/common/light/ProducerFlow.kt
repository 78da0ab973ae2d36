/*
 * Open subclass of ChannelFlow that declares no members, so all of its behavior comes from
 * ChannelFlow.
 */
package com.tuya.smart.common.light

open class ProducerFlow<T> : ChannelFlow<T>()
