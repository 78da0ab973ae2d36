/*
 * Creates an event loop tied to the calling thread through ThreadDispatcher.
 */
@file:JvmName("EventLoopFactory")

package com.tuya.smart.common.light

fun createEventLoop(): EventLoop2 {
    return ThreadDispatcher(Thread.currentThread())
}
