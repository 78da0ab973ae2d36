/*
 * Records the launch time, initialises the analytics wrapper, then queues background work on the
 * single-thread scheduler. That work reports two launch events on every call. It reports a third
 * event only when the install flag is unset or the stored version name differs from the current
 * one. It finally stores the launch time in global preferences.
 */
package com.tuya.smart.common.light;

import android.app.Application;
import android.text.TextUtils;

import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.statsdk.AnalysisManager;

public class AppStartupTracker {
    public static long startupTime;

    public static void initAnalytics(Application application) {
        // Set before the task is queued, so the task stores the timestamp of this launch.
        startupTime = System.currentTimeMillis();
        AnalysisWrapper.getInstance().init(application);
        ThreadSchedulers.getSingleScheduler().execute(new Runnable() {
            @Override
            public void run() {
                AnalysisManager.reportEvent("0c8f6addbe9678138904f12722c9a724", "Event", null);
                AnalysisManager.reportEvent("46v1bEhfVLjrv155l08bD", "Event", null);
                String versionName = AppInfoUtils.getVersionName(TuyaSmartNetWork.getAppContext());
                String storedVersionName = GlobalPreferences.getGlobalString(StatKeys.versionNameKey, "");
                // Reported on the first launch and again after the version changes.
                if (!GlobalPreferences.getGlobalBoolean(StatKeys.installKey, Boolean.valueOf(false)) || !TextUtils.equals(versionName, storedVersionName)) {
                    AnalysisManager.reportEvent("40mTBLAujFV0yh61pShvg", "Event", null);
                    // The flag and the version name are written together, so the install event
                    // fires again only after the app version changes.
                    GlobalPreferences.putGlobalValue(StatKeys.installKey, Boolean.valueOf(true));
                    GlobalPreferences.putGlobalValue(StatKeys.versionNameKey, versionName);
                }
                GlobalPreferences.putGlobalValue("startupTime", Long.valueOf(AppStartupTracker.startupTime));
            }
        });
    }
}
