/*
 * Keeps a process-wide, lazily created registry of named counters, making a counter the first time
 * a name is used and returning the same one after that. getInstance checks without a lock and
 * createInstance checks again under the class lock, so only one registry is built.
 */
package com.tuya.smart.common.light;

import java.util.HashMap;
import java.util.Map;

public final class CounterRegistry {
    public volatile Map<String, Counter> counters;
    public static CounterRegistry instance = null;

    public CounterRegistry() {
        counters = new HashMap<>();
    }

    public static CounterRegistry getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    public static synchronized void createInstance() {
        if (instance == null) {
            instance = new CounterRegistry();
        }
    }

    /**
     * @return The counter.
     */
    public Counter addValue(String counterName, long value) {
        Counter counter = getCounter(counterName);
        counter.add(value);
        return counter;
    }

    public void increment(String counterName) {
        getCounter(counterName).increment();
    }

    /**
     * A missing name gets a fresh Counter stored under it; addValue and increment both go through
     * here, so they share the counter for a name.
     */
    public final Counter getCounter(String counterName) {
        if (!counters.containsKey(counterName)) {
            Counter counter = new Counter();
            counters.put(counterName, counter);
        }

        return counters.get(counterName);
    }
}
