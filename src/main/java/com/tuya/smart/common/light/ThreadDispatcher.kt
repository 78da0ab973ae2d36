/*
 * A DispatcherBase bound to the one thread passed in.
 */
package com.tuya.smart.common.light

class ThreadDispatcher(override val thread: Thread) : DispatcherBase() {}
