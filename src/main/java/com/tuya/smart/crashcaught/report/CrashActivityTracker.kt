/*
 * Records activity starts in a fixed eight-slot history by acting as lifecycle callbacks; only
 * onActivityStarted changes state, replacing the whole array rather than editing it.
 */
package com.tuya.smart.crashcaught.report

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the last eight started activities, newest first, as
 * "<timestamp> <class name>@<hash code>" entries.
 */
class CrashActivityTracker : Application.ActivityLifecycleCallbacks {

    /**
     * Empty strings fill the slots until eight activities have started.
     */
    var recentActivities = Array(8, { "" })
        private set

    override fun onActivityStarted(activity: Activity) {
        val newLst = Array(8, {""});
        newLst[0] = System.currentTimeMillis().toString() + " " + activity.javaClass.name + "@" + activity.hashCode()
        // Old slots 0..6 shift to 1..7, so the oldest entry drops; after nine starts the first is
        // gone.
        System.arraycopy(recentActivities, 0, newLst, 1, 7)
        recentActivities = newLst
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
