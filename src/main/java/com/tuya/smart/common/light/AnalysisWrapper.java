/*
 * A process-wide singleton that forwards analytics calls to AnalysisManager. Every reporting
 * method except reportCrash first asks AnalysisManager.isStatOpen() and silently drops the call
 * when statistics are off. init only hands the Application to AnalysisManager.init. endEvent
 * adapts the caller's ILinkInterceptorCallback into the ILinkInterceptor the manager takes.
 * toObjectMap widens string maps into the Object-valued maps these methods accept.
 */
package com.tuya.smart.common.light;

import android.app.Application;

import com.tuya.smart.event.stat.api.ILinkInterceptorCallback;
import com.tuya.smart.sdk.api.ITemporaryCallBack;
import com.tuya.smart.statsdk.AnalysisManager;
import com.tuya.smart.statsdkapi.intercept.ILinkInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AnalysisWrapper {

    public AnalysisWrapper() {
    }

    /**
     * Returns the instance held by the nested holder class. The JVM builds it once, when
     * InstanceHolder is first initialized, so no locking is needed here.
     */
    public static AnalysisWrapper getInstance() {
        return InstanceHolder.getInstance();
    }

    public static final class InstanceHolder {
        public static final AnalysisWrapper INSTANCE = new AnalysisWrapper();

        public static AnalysisWrapper getInstance() {
            return INSTANCE;
        }
    }

    public void init(Application app) {
        AnalysisManager.init(app);
    }

    public boolean isStatOpen() {
        return AnalysisManager.isStatOpen();
    }

    public void reportEvent(final String key) {
        if (AnalysisManager.isStatOpen()) {
            // A key-only event is sent with the fixed type "Event" and null params.
            AnalysisManager.reportEvent(key, "Event", null);
        }

    }

    /**
     * reportevent with key and params
     */
    public void reportEvent(final String key, final Map<String, Object> params) {
        if (AnalysisManager.isStatOpen()) {
            AnalysisManager.reportEvent(key, "Event", params);
        }
    }


    /**
     * Delegates to reportEvent(key, params), so the same stat-open check and the "Event" type
     * apply.
     */
    public void reportEventWithParams(final String key, final Map<String, Object> params) {
        reportEvent(key, params);
    }

    public void beginEvent(final String eventName,
                           final Object createTime,
                           final Map<String, Object> initParams,
                           final Map<String, Object> areaInfoParams, final Long reportInteval) {
        if (AnalysisManager.isStatOpen()) {
            AnalysisManager.beginEvent(eventName, createTime, initParams, areaInfoParams, reportInteval);
        }
    }

    /**
     * 里程碑打点
     */
    public void trackEvent(final Object key,
                           final Map<String, Object> controlParams,
                           final Map<String, Object> areaInfoParams) {
        if (AnalysisManager.isStatOpen()) {
            AnalysisManager.trackEvent(key, controlParams, areaInfoParams);
        }
    }

    /**
     * 异常打点
     */
    public void reportCrash(final String eventTag,
                            final String areaTag,
                            final String eventCode,
                            final Map<String, Object> eventValue,
                            final boolean needReportError) {
        // There is no isStatOpen guard here, so crash events reach the manager even when
        // statistics are closed.
        AnalysisManager.reportCrashEvent(eventTag, areaTag, eventCode, eventValue, needReportError);
    }

    public void endEvent(final Object key,
                         final Map<String, Object> controlParams,
                         final Map<String, Object> areaInfoParams,
                         final ILinkInterceptorCallback callback) {
        if (AnalysisManager.isStatOpen()) {
            // A null callback is passed on as a null interceptor. Otherwise an anonymous
            // ILinkInterceptor is built whose onInterceptor returns whatever the callback returns
            // for the original params.
            if (callback == null) {
                AnalysisManager.endEvent(key, controlParams, areaInfoParams, null);
            } else {
                AnalysisManager.endEvent(key, controlParams, areaInfoParams, new ILinkInterceptor() {
                    @Override
                    public Map<String, Object> onInterceptor(Map<String, Object> originParam) {
                        return callback.onInterceptor(originParam);
                    }
                });
            }
        }
    }

    /**
     * convertStringMap2ObjectMap
     */
    public Map<String, Object> toObjectMap(final Map<String, String> stringMap) {
        // This always returns a new HashMap, which is empty when the input is null or empty. For
        // example, {"a":"1"} becomes a map with the same key and the same String value, typed as
        // Object.
        final Map<String, Object> outMap = new HashMap<>(8);
        if (stringMap != null && stringMap.size() > 0) {
            Set<Map.Entry<String, String>> entries = stringMap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                outMap.put(entry.getKey(), entry.getValue());
            }
        }
        return outMap;
    }

    public void reportAutoTrackEvent(final String event,
                                     final Map<String, Object> controlParams,
                                     final Map<String, Object> areaInfoParams) {
        if (AnalysisManager.isStatOpen()) {
            // Previous-event information is appended to the area params first. The event name is
            // then wrapped by createEventParams with the "AutoTrack" tag before it is sent.
            Map<String, Object> areaInfoNew = EventTrackParams.appendPreviousEvent(areaInfoParams);
            AnalysisManager.reportEventWithInfo(
                    EventTrackParams.createEventParams(event, "AutoTrack"), controlParams, areaInfoNew);
        }
    }

    public void reportTemporaryEvent(final String methodName,
                                     final String classNameAlias,
                                     final Map<String, Object> controlParams,
                                     final int paramsCnt,
                                     final ITemporaryCallBack callback) {
        if (AnalysisManager.isStatOpen()) {
            // paramsCnt and the callback go to the manager unchanged. The manager decides when and
            // whether the callback runs.
            AnalysisManager.temporaryEvent(methodName, classNameAlias, controlParams, paramsCnt, callback);
        }
    }

    public void pushTemporaryEvent(String methodName, String classNameAlias, ITemporaryCallBack callBack) {
        if (AnalysisManager.isStatOpen()) {
            AnalysisManager.pushTemporaryEvent(methodName, classNameAlias, callBack);
        }
    }


}
