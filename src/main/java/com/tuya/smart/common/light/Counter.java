package com.tuya.smart.common.light;

// A named running total kept by CounterRegistry.

import java.util.concurrent.atomic.AtomicLong;

public class Counter {
    private final AtomicLong value = new AtomicLong();

    public void add(long delta) {
        value.addAndGet(delta);
    }

    public void increment() {
        value.incrementAndGet();
    }
}
