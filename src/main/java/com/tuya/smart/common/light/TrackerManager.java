package com.tuya.smart.common.light;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps tracked events (page enters, clicks) until they are taken for upload. Each saved record
 * is the event map merged with its "gap" map; the oldest records are dropped past MAX_RECORDS.
 */
public class TrackerManager {
    public static final int MAX_RECORDS = 500;
    private static final TrackerManager INSTANCE = new TrackerManager();

    private final List<Map<String, Object>> records = new ArrayList<>();

    public static TrackerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void saveTrackInfo(Map<String, Object> trackInfo, Map<String, Integer> gap) {
        Map<String, Object> record = new HashMap<>(trackInfo);
        if (gap != null) {
            record.putAll(gap);
        }
        records.add(record);
        while (records.size() > MAX_RECORDS) {
            records.remove(0);
        }
    }

    /** Returns the saved records and clears them. */
    public synchronized List<Map<String, Object>> takeAll() {
        List<Map<String, Object>> out = new ArrayList<>(records);
        records.clear();
        return out;
    }

    public synchronized int size() {
        return records.size();
    }
}
