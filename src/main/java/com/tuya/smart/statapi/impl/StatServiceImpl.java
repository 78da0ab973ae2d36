// The analytics micro-service: caches the events it is given and sends them to the cloud in
// short batches, letting a registered TemporaryCallBack rewrite an event's records first.
package com.tuya.smart.statapi.impl;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.statapi.TemporaryCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each event becomes a record (its dimensions, empty when it has none) in the cache of its event
 * id. FLUSH_DELAY_MS after the first record of a batch the cache is sent: per event id, the records
 * go through the callback registered for that id (if any), and each resulting record is sent as
 * one cloud event. A failed send is not retried.
 */
public class StatServiceImpl extends StatService {

    static final long FLUSH_DELAY_MS = 1000L;

    private final Map<String, List<Map<String, Object>>> cache = new LinkedHashMap<>();
    private final Map<String, Map<String, TemporaryCallBack>> callBacks = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final StatBusiness business = new StatBusiness();
    private final Runnable flushTask = this::flush;
    private boolean flushScheduled;

    @Override
    public void event(String eventId) {
        record(eventId, null);
    }

    @Override
    public void event(String eventId, Map<String, ?> params) {
        record(eventId, params);
    }

    @Override
    public void onEvent(String eventId) {
        record(eventId, null);
    }

    @Override
    public void logEvent(String eventId) {
        record(eventId, null);
    }

    @Override
    public void logEvent(String eventId, Map<String, ?> params) {
        record(eventId, params);
    }

    @Override
    public void trackEvent(String eventId) {
        record(eventId, null);
    }

    @Override
    public void trackEvent(String eventId, Map<String, ?> params) {
        record(eventId, params);
    }

    @Override
    public void trackClick(String eventId) {
        record(eventId, null);
    }

    @Override
    public void reportEvent(String eventId) {
        record(eventId, null);
    }

    @Override
    public void reportEvent(String eventId, Map<String, ?> params) {
        record(eventId, params);
    }

    @Override
    public void registerTemporaryCallBack(String eventId, String id, TemporaryCallBack callBack) {
        if (eventId == null || callBack == null) {
            return;
        }
        callBacks.computeIfAbsent(eventId, k -> new LinkedHashMap<>()).put(id, callBack);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(flushTask);
        flush();
        business.onDestroy();
    }

    private void record(String eventId, Map<String, ?> params) {
        if (eventId == null || eventId.isEmpty()) {
            return;
        }
        Map<String, Object> record = new HashMap<>();
        if (params != null) {
            record.putAll(params);
        }
        synchronized (cache) {
            cache.computeIfAbsent(eventId, k -> new ArrayList<>()).add(record);
            if (!flushScheduled) {
                flushScheduled = true;
                handler.postDelayed(flushTask, FLUSH_DELAY_MS);
            }
        }
    }

    /** Sends every cached record now. */
    void flush() {
        Map<String, List<Map<String, Object>>> batch;
        synchronized (cache) {
            flushScheduled = false;
            batch = new LinkedHashMap<>(cache);
            cache.clear();
        }
        for (Map.Entry<String, List<Map<String, Object>>> entry : batch.entrySet()) {
            String eventId = entry.getKey();
            List<Map<String, Object>> records = entry.getValue();
            Map<String, TemporaryCallBack> handlers = callBacks.get(eventId);
            if (handlers != null) {
                for (Map.Entry<String, TemporaryCallBack> h : new ArrayList<>(handlers.entrySet())) {
                    records = h.getValue().onHandler(eventId, h.getKey(), records);
                    if (records == null) {
                        break;
                    }
                }
            }
            if (records == null) {
                continue;
            }
            for (Map<String, Object> record : records) {
                business.sendEvent(eventId, record, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                    }
                });
            }
        }
    }
}
