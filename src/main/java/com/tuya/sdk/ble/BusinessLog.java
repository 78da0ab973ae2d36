// Log of BLE pairing and upgrade steps, kept per device address (last entries) for diagnosis.
package com.tuya.sdk.ble;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared through mInstance, this class keeps at most MAX_ENTRIES messages per address and drops
 * the oldest first. Every saved message is also written to logcat under TAG.
 */
public class BusinessLog {
    public static final BusinessLog mInstance = new BusinessLog();
    private static final int MAX_ENTRIES = 200;
    private static final String TAG = "tyble_BusinessLog";

    /**
     * The ConcurrentHashMap makes creating a list for an address atomic. The lists themselves are
     * plain LinkedLists, so each read or write of one locks on that list.
     */
    private final Map<String, LinkedList<String>> logs = new ConcurrentHashMap<>();

    public void saveConfigLog(String address, String msg) {
        save(address, "config: " + msg);
    }

    public void saveUpgradeLog(String address, String msg) {
        save(address, "upgrade: " + msg);
    }

    /**
     * Returns a copy taken under the list's lock, so callers can iterate it while saves go on. An
     * unknown or null address gives a new empty list.
     */
    public List<String> getLog(String address) {
        LinkedList<String> list = address == null ? null : logs.get(address);
        if (list == null) return new ArrayList<>();
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private void save(String address, String msg) {
        String key = address == null ? "" : address;
        // computeIfAbsent makes two threads saving for a new address share one list instead of
        // each creating its own.
        LinkedList<String> list = logs.computeIfAbsent(key, k -> new LinkedList<>());
        synchronized (list) {
            // Once the add takes a list to 201 messages, the loop below removes the oldest, which
            // brings it back to 200.
            list.add(msg);
            while (list.size() > MAX_ENTRIES) list.removeFirst();
        }
        Log.d(TAG, key + " " + msg);
    }
}
