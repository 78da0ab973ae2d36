package com.tuya.smart.statsdk;

import android.app.Application;

import com.tuya.smart.sdk.api.ITemporaryCallBack;
import com.tuya.smart.statsdkapi.intercept.ILinkInterceptor;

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

    private static volatile boolean statOpen;
    /** Linked events between beginEvent and endEvent, by key: their collected parameters. */
    private static final Map<Object, Map<String, Object>> linkedEvents = new HashMap<>();
    /** Temporary events waiting to be reported, by method name and class alias. */
    private static final Map<String, List<Map<String, Object>>> temporaryEvents = new HashMap<>();

    /** Turns statistics on for the app. */
    public static void init(Application app) {
        statOpen = app != null;
    }

    public static boolean isStatOpen() {
        return statOpen;
    }

    /** Starts a linked event; trackEvent adds to it and endEvent reports it. */
    public static void beginEvent(String eventName, Object createTime, Map<String, Object> initParams,
                                  Map<String, Object> areaInfoParams, Long reportInterval) {
        Map<String, Object> params = new HashMap<>();
        if (initParams != null) params.putAll(initParams);
        if (areaInfoParams != null) params.putAll(areaInfoParams);
        params.put("beginTime", createTime);
        if (reportInterval != null) params.put("reportInterval", reportInterval);
        synchronized (linkedEvents) {
            linkedEvents.put(eventName, params);
        }
    }

    /** Adds a milestone's parameters to a linked event that has begun; ignored otherwise. */
    public static void trackEvent(Object key, Map<String, Object> controlParams, Map<String, Object> areaInfoParams) {
        synchronized (linkedEvents) {
            Map<String, Object> params = linkedEvents.get(key);
            if (params == null) return;
            if (controlParams != null) params.putAll(controlParams);
            if (areaInfoParams != null) params.putAll(areaInfoParams);
        }
    }

    /** Ends a linked event and reports its parameters, rewritten by the interceptor if one is given. */
    public static void endEvent(Object key, Map<String, Object> controlParams, Map<String, Object> areaInfoParams,
                                ILinkInterceptor interceptor) {
        Map<String, Object> params;
        synchronized (linkedEvents) {
            params = linkedEvents.remove(key);
        }
        if (params == null) params = new HashMap<>();
        if (controlParams != null) params.putAll(controlParams);
        if (areaInfoParams != null) params.putAll(areaInfoParams);
        if (interceptor != null) params = interceptor.onInterceptor(params);
        reportEvent(String.valueOf(key), "Link", params);
    }

    /** Reports an error event with its tags, code and values. */
    public static void reportCrashEvent(String eventTag, String areaTag, String eventCode,
                                        Map<String, Object> eventValue, boolean needReportError) {
        Map<String, Object> data = new HashMap<>();
        if (eventValue != null) data.putAll(eventValue);
        data.put("areaTag", areaTag);
        data.put("eventCode", eventCode);
        data.put("needReportError", needReportError);
        reportEvent(eventTag, "Crash", data);
    }

    /** Reports an event described by eventInfo (its "eventTag" and "event" kind entries) with its parameters. */
    public static void reportEventWithInfo(Map<String, String> eventInfo, Map<String, Object> controlParams,
                                           Map<String, Object> areaInfoParams) {
        Map<String, Object> data = new HashMap<>();
        if (eventInfo != null) data.putAll(eventInfo);
        if (controlParams != null) data.putAll(controlParams);
        if (areaInfoParams != null) data.putAll(areaInfoParams);
        String eventId = eventInfo == null ? null : eventInfo.get("eventTag");
        String type = eventInfo == null ? null : eventInfo.get("event");
        reportEvent(eventId, type == null ? "Event" : type, data);
    }

    /**
     * Collects a temporary event; once paramsCnt events of the same method and class are held they
     * are passed through the callback and reported.
     */
    public static void temporaryEvent(String methodName, String classNameAlias, Map<String, Object> controlParams,
                                      int paramsCnt, ITemporaryCallBack callback) {
        String group = methodName + "#" + classNameAlias;
        boolean full;
        synchronized (temporaryEvents) {
            List<Map<String, Object>> events = temporaryEvents.get(group);
            if (events == null) {
                events = new ArrayList<>();
                temporaryEvents.put(group, events);
            }
            events.add(controlParams == null ? new HashMap<>() : new HashMap<>(controlParams));
            full = events.size() >= paramsCnt;
        }
        if (full) {
            pushTemporaryEvent(methodName, classNameAlias, callback);
        }
    }

    /** Reports the temporary events held for the method and class now, through the callback. */
    public static void pushTemporaryEvent(String methodName, String classNameAlias, ITemporaryCallBack callback) {
        String group = methodName + "#" + classNameAlias;
        List<Map<String, Object>> events;
        synchronized (temporaryEvents) {
            events = temporaryEvents.remove(group);
        }
        if (events == null || events.isEmpty()) return;
        if (callback != null) {
            List<Map<String, Object>> handled = callback.onHandler(methodName, group, events);
            if (handled != null) events = handled;
        }
        for (Map<String, Object> event : events) {
            reportEvent(methodName, "Temporary", event);
        }
    }

    private static volatile ApiProvider apiProvider = new ApiProvider();

    /** Time source and logger used by the statistics writers. */
    public static ApiProvider getApiProvider() {
        return apiProvider;
    }

    public static void setApiProvider(ApiProvider provider) {
        if (provider != null) {
            apiProvider = provider;
        }
    }

    /** Default provider: wall-clock time and the android log. */
    public static class ApiProvider {
        private final com.tuya.smart.statsdk.utils.Log log = new com.tuya.smart.statsdk.utils.Log();

        /** Current time in milliseconds, stamped on stored events. */
        public long getCurrentTime() {
            return System.currentTimeMillis();
        }

        public com.tuya.smart.statsdk.utils.Log getLog() {
            return log;
        }
    }
}
