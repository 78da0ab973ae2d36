/*
 * Records when each started activity became visible and reports how long it stayed, using the
 * static map shared by the lifecycle callbacks and the two static helpers. onActivityStarted adds
 * an entry, and onActivityStopped removes it and reports a "PageView" event. When an activity
 * starts while no other is started, the class also reports a foreground event. The first such
 * event carries the startup time, and later ones carry no data.
 */
package com.tuya.smart.apm.sdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Pair;

import com.tuya.smart.common.light.AppStartupTracker;
import com.tuya.smart.statsdk.AnalysisManager;

import java.util.HashMap;
import java.util.Map;

public class StatActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = "StatActivityLifecycleCa";
    /**
     * Keyed by the object's hashCode. The value pairs the start time in milliseconds with the
     * class's simple name, and an object with the same hash code replaces the earlier entry.
     */
    public static HashMap<Integer, Pair<Long, String>> sAliveActivityMap = new HashMap<Integer, Pair<Long, String>>();

    /**
     * A null object is ignored.
     */
    public static void addAliveActivity(Object object) {
        if (object != null) {
            sAliveActivityMap.put(object.hashCode(), new Pair<Long, String>(System.currentTimeMillis(), object.getClass().getSimpleName()));
        }
    }

    public static void removeAliveActivity(Object object) {
        if (object != null) {
            Pair<Long, String> pair = sAliveActivityMap.remove(object.hashCode());
            if (pair != null) {
                // Integer division truncates to whole seconds: 2999 ms gives 1 and 999 ms gives 0.
                // An object with no entry is not reported.
                long second = (System.currentTimeMillis() - pair.first) / 1000;
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("duration", String.valueOf(second));
                AnalysisManager.reportEvent(pair.second, "PageView", data);
            }
        }
    }

    // Number of times the app has come to the foreground
    public static int count = 0;

    private void reportSplashStart() {
        // Milliseconds since AppStartupTracker.startupTime. Nothing is reported unless this is
        // positive.
        long showTime = System.currentTimeMillis() - AppStartupTracker.startupTime;
        if (showTime > 0) {
            Map<String, Object> data = new HashMap<String, Object>(2);
            data.put("startupTime", showTime);
            // Sent under the same event key as the later foreground events in onActivityStarted,
            // but with the elapsed milliseconds as "startupTime".
            AnalysisManager.reportEvent("0b2cca8f89350ce0e83ae38c9a8eda54", "Event", data);
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The add comes before the size check, so a size of 1 means this is the only started
        // activity. Example: A starts (size 1, report), B starts (size 2, nothing), both stop,
        // then A starts again (size 1, count is 1, so the event goes out without data).
        addAliveActivity(activity);
        if (sAliveActivityMap.size() == 1) {
            if (count == 0) {
                reportSplashStart();
            } else {
                AnalysisManager.reportEvent("0b2cca8f89350ce0e83ae38c9a8eda54", "Event", null);
            }
            // count only increases on these empty-to-one transitions.
            count++;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Removing the entry is what sends the PageView report with its duration.
        removeAliveActivity(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
