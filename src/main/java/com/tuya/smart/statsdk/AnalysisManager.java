package com.tuya.smart.statsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the analytics SDK: takes events (id, type such as "Event" or "PageView", data)
 * and hands them to the reporter that the app sets. Events reported before a reporter is set are
 * kept (at most MAX_PENDING) and passed on when it is set.
 */
public final class AnalysisManager {

    /** Receives the events. */
    public interface Reporter {
        void report(String eventId, String type, Map<String, Object> data);
    }

    public static final int MAX_PENDING = 100;

    private static final List<Object[]> pending = new ArrayList<>();
    private static Reporter reporter;

    private AnalysisManager() {
    }

    public static void reportEvent(String eventId, String type, Map<String, Object> data) {
        Map<String, Object> copy = data == null ? new HashMap<>() : new HashMap<>(data);
        Reporter target;
        synchronized (pending) {
            target = reporter;
            if (target == null) {
                if (pending.size() >= MAX_PENDING) {
                    pending.remove(0);
                }
                pending.add(new Object[]{eventId, type, copy});
                return;
            }
        }
        target.report(eventId, type, copy);
    }

    @SuppressWarnings("unchecked")
    public static void setReporter(Reporter newReporter) {
        List<Object[]> queued;
        synchronized (pending) {
            reporter = newReporter;
            if (newReporter == null) {
                return;
            }
            queued = new ArrayList<>(pending);
            pending.clear();
        }
        for (Object[] e : queued) {
            newReporter.report((String) e[0], (String) e[1], (Map<String, Object>) e[2]);
        }
    }
}
