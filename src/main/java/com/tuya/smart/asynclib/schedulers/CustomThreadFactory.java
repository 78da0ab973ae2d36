/*
 * Creates daemon threads named "prefix-N" with a fixed, clamped priority. N comes from the
 * AtomicLong the class extends.
 */
package com.tuya.smart.asynclib.schedulers;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class CustomThreadFactory extends AtomicLong implements ThreadFactory {

    public String prefix;

    public int priority;

    public CustomThreadFactory(String prefix) {
        // 5 equals Thread.NORM_PRIORITY.
        this(prefix, 5);
    }

    public CustomThreadFactory(String prefix, int priority) {
        this.prefix = prefix;
        // Clamps the priority to 1..10, so 0 becomes 1 and 12 becomes 10.
        this.priority = Math.min(Thread.MAX_PRIORITY, Math.max(Thread.MIN_PRIORITY, priority));
    }

    @Override
    public Thread newThread(Runnable r) {
        // incrementAndGet makes the first thread "prefix-1".
        Thread thread = new Thread(r, prefix+"-"+incrementAndGet());
        thread.setPriority(priority);
        thread.setDaemon(true);
        return thread;
    }
}
