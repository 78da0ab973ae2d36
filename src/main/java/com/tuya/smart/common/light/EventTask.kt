package com.tuya.smart.common.light

/**
 * A task that an event loop queues (EventLoop.enqueue) and runs when it processes its queue.
 */
abstract class EventTask<T> : Runnable
