package com.tuya.smart.common.light

import java.util.concurrent.locks.LockSupport

abstract class ThreadEventLoop : QueuedEventLoop() {
    
    // Hands the task over to the default loop; the default loop must not hand tasks to itself
    fun scheduleResumeAfterDelay(timeMillis: Long, task: TimedTaskQueue.Task) {
        if (DebugSettings.assertionsEnabled() && this === DefaultLoop.INSTANCE) {
            throw AssertionError()
        }
        DefaultLoop.INSTANCE.schedule(timeMillis, task)
    }
    
    abstract val thread: Thread
    
    fun unpark() {
        val thread = thread
        // Unparking is skipped when called from the loop's own thread. A TimeSources source, when
        // present, takes over from LockSupport.
        if (Thread.currentThread() !== thread) {
            val source = TimeSources.current()
            if (source != null) {
                source.unpark(thread)
            } else {
                LockSupport.unpark(thread)
            }
        }
    }
}
