/*
 * Tracks activity and fragment lifecycles across the app and forwards each event to registered
 * listeners. Calling register installs one ActivityTracker2 on the Application. That tracker keeps
 * a newest-first stack of created activities and counts started activities to detect foreground
 * and background changes. It also attaches a FragmentTracker to each FragmentActivity's support
 * fragment manager, which forwards fragment events with a weak reference to the host. Between
 * pre-attach and detach, each fragment's host is stored in a shared map so dispatchUserVisibleHint
 * can find it later. Listeners live in copy-on-write lists, so adding or removing one during
 * dispatch does not disturb the loop already running.
 */
package com.tuya.smart.apm.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.tuya.smart.common.light.activityKey
import com.tuya.smart.common.light.fragmentKey
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Normally used through the shared instance; an instance receives no events until register is
 * called on it.
 */
class ActivityMonitor {

    companion object {
        /**
         * Created eagerly when the companion object loads.
         */
        val instance = ActivityMonitor()
    }

    /**
     * Set by the first register call so later calls return without installing a second tracker.
     */
    @Volatile
    private var registered = false

    /**
     * Returns the most recently created activity that has not been destroyed, which need not be
     * the resumed one; null when nothing is tracked.
     */
    val topActivity: Activity?
        get() = if (activityStack.size == 0) {
            null
        } else activityStack.first

    /**
     * Changed only by ActivityTracker2's start and stop counting, so it stays false until an
     * activity starts after register.
     */
    var isForeground = false
        private set

    /**
     * Newest activity at the head; entries are added on create, removed on destroy, and trimmed to
     * 100 from the tail.
     */
    private val activityStack by lazy { LinkedList<Activity>() }
    /**
     * Values are the same WeakReference objects held by each FragmentTracker, keyed by
     * fragmentKey.
     */
    private val fragmentActivityMap by lazy { HashMap<String, WeakReference<FragmentActivity>>() }

    interface ActivityCallback {
        fun onActivityPaused2(activity: Activity)

        fun onActivityDestroyed2(activity: Activity)

        fun onActivityResumed2(activity: Activity)

        fun onActivityCreated2(activity: Activity)

        fun onActivityStopped2(activity: Activity)

        fun onActivityStarted2(activity: Activity)

        /**
         * Fires after every resume once runWhenRendered's delayed post runs, not once per
         * activity.
         */
        fun onActivityRendered(activity: Activity)

        /**
         * Dispatched before the matching onActivityStarted2 or onActivityStopped2 for the activity
         * that caused the change.
         */
        fun onForegroundChanged(foreground: Boolean)
    }

    /**
     * The activity argument is null once the host's weak reference has been cleared.
     */
    interface FragmentCallback {
        fun onFragmentPaused2(fragment: Fragment, activity: FragmentActivity?)

        fun onFragmentDestroyed2(fragment: Fragment, activity: FragmentActivity?)

        fun onFragmentSaveInstanceState2(fragment: Fragment, activity: FragmentActivity?)

        fun onFragmentCreated2(fragment: Fragment, activity: FragmentActivity?)

        fun onFragmentStarted2(fragment: Fragment, activity: FragmentActivity?)

        fun onFragmentResumed2(fragment: Fragment, activity: FragmentActivity?)

        fun onFragmentDetached2(fragment: Fragment, activity: FragmentActivity?)

        fun onFragmentAttached2(fragment: Fragment, activity: FragmentActivity?)

        fun onFragmentViewCreated2(fragment: Fragment, activity: FragmentActivity?, view: View)

        fun onFragmentPreCreated2(fragment: Fragment, activity: FragmentActivity?)

        fun onFragmentPreAttached2(fragment: Fragment, activity: FragmentActivity?)

        fun onFragmentStopped2(fragment: Fragment, activity: FragmentActivity?)

        fun onFragmentActivityCreated2(fragment: Fragment, activity: FragmentActivity?)

        /**
         * Sent from resume and pause when userVisibleHint is true, and from
         * dispatchUserVisibleHint for resumed fragments.
         */
        fun onFragmentVisibilityChanged(fragment: Fragment, activity: FragmentActivity?, isResumedAndVisible: Boolean)

        fun onFragmentViewDestroyed2(fragment: Fragment, activity: FragmentActivity?)
    }

    private val activityCallbacks by lazy { CopyOnWriteArrayList<ActivityCallback>() }
    private val fragmentCallbacks by lazy { CopyOnWriteArrayList<FragmentCallback>() }

    private inner class ActivityTracker2 : Application.ActivityLifecycleCallbacks {

        /**
         * One tracker per FragmentActivity, keyed by activityKey, so a repeated create does not
         * register twice.
         */
        private val trackers = HashMap<String, FragmentTracker>()

        private var startedCount = 0
        /**
         * Holds the isChangingConfigurations value of the last stopped activity and is only
         * refreshed on the next stop.
         */
        private var configChanging: Boolean = false

        private fun dispatchRendered(activity: Activity) {
            activityCallbacks.forEach { it.onActivityRendered(activity) }
        }

        override fun onActivityStarted(activity: Activity) {
            ++startedCount
            // Example of a rotation: stop sets configChanging true and the count drops from 1 to 0
            // with no background event, then the new instance starts (count 0 to 1) with no
            // foreground event because the flag is still true.
            if (startedCount == 1 && !configChanging) {
                // 从后台进入前台，或者第一次启动
                isForeground = true
                activityCallbacks.forEach { it.onForegroundChanged(true) }
            }
            activityCallbacks.forEach { it.onActivityStarted2(activity) }
        }

        override fun onActivityStopped(activity: Activity) {
            // Read before decrementing so the activity being stopped decides whether reaching zero
            // counts as going to the background.
            configChanging = activity.isChangingConfigurations
            --startedCount
            if (startedCount == 0 && !configChanging) {
                // 从前台进入后台
                isForeground = false
                activityCallbacks.forEach { it.onForegroundChanged(false) }
            }
            activityCallbacks.forEach { it.onActivityStopped2(activity) }
        }

        private fun registerFragmentTracker(activity: Activity) {
            if (activity is FragmentActivity) {
                val key = activity.activityKey()
                if (!trackers.containsKey(key)) {
                    val tracker = FragmentTracker(activity)
                    // The true argument also reports fragments nested inside other fragments.
                    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(tracker, true)
                    trackers[key] = tracker
                }
            }
        }

        private fun unregisterFragmentTracker(activity: Activity) {
            if (activity is FragmentActivity) {
                val key = activity.activityKey()
                trackers[key]?.also {
                    activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(it)
                }
                // Removing a key that is absent leaves the map unchanged.
                trackers.remove(key)
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activityStack.addFirst(activity)
            // Capping at 100 drops the oldest entry, so topActivity is unaffected.
            if (activityStack.size > 100) {
                activityStack.removeLast()
            }
            activityCallbacks.forEach { it.onActivityCreated2(activity) }

            // The tracker is attached after listeners have seen onActivityCreated2.
            registerFragmentTracker(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            activityStack.remove(activity)
            activityCallbacks.forEach { it.onActivityDestroyed2(activity) }
            // Listeners get onActivityDestroyed2 before the fragment tracker is detached.
            unregisterFragmentTracker(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            activityCallbacks.forEach { it.onActivityPaused2(activity) }
        }

        override fun onActivityResumed(activity: Activity) {
            activityCallbacks.forEach { it.onActivityResumed2(activity) }
            // Runs after every resume, so a return from the background also triggers
            // onActivityRendered.
            runWhenRendered(activity, this::dispatchRendered)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    }

    private inner class FragmentTracker(activity: FragmentActivity) : FragmentManager.FragmentLifecycleCallbacks() {
        /**
         * Weak, so the tracker does not keep the activity alive; listeners receive null after it
         * is collected.
         */
        val activityRef = WeakReference(activity)

        override fun onFragmentPreAttached(fm: FragmentManager, fragment: Fragment, context: Context) {
            super.onFragmentPreAttached(fm, fragment, context)
            // Records the host so dispatchUserVisibleHint can pass it later; the entry is removed
            // in onFragmentDetached.
            fragmentActivityMap[fragment.fragmentKey()] = activityRef
            fragmentCallbacks.forEach { it.onFragmentPreAttached2(fragment, activityRef.get()) }
        }

        override fun onFragmentPreCreated(fm: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?) {
            super.onFragmentPreCreated(fm, fragment, savedInstanceState)
            fragmentCallbacks.forEach { it.onFragmentPreCreated2(fragment, activityRef.get()) }
        }

        override fun onFragmentActivityCreated(fm: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?) {
            super.onFragmentActivityCreated(fm, fragment, savedInstanceState)
            fragmentCallbacks.forEach { it.onFragmentActivityCreated2(fragment, activityRef.get()) }
        }

        override fun onFragmentAttached(fm: FragmentManager, fragment: Fragment, context: Context) {
            super.onFragmentAttached(fm, fragment, context)
            fragmentCallbacks.forEach { it.onFragmentAttached2(fragment, activityRef.get()) }
        }

        override fun onFragmentCreated(fm: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?) {
            super.onFragmentCreated(fm, fragment, savedInstanceState)
            fragmentCallbacks.forEach { it.onFragmentCreated2(fragment, activityRef.get()) }
        }

        override fun onFragmentDestroyed(fm: FragmentManager, fragment: Fragment) {
            super.onFragmentDestroyed(fm, fragment)
            fragmentCallbacks.forEach { it.onFragmentDestroyed2(fragment, activityRef.get()) }
        }

        override fun onFragmentDetached(fm: FragmentManager, fragment: Fragment) {
            super.onFragmentDetached(fm, fragment)
            fragmentActivityMap.remove(fragment.fragmentKey())
            fragmentCallbacks.forEach { it.onFragmentDetached2(fragment, activityRef.get()) }
        }

        override fun onFragmentPaused(fm: FragmentManager, fragment: Fragment) {
            super.onFragmentPaused(fm, fragment)
            fragmentCallbacks.forEach { it.onFragmentPaused2(fragment, activityRef.get()) }
            // Fragments whose userVisibleHint is false are skipped here; their visibility reaches
            // listeners only through dispatchUserVisibleHint.
            if (fragment.userVisibleHint) {
                fragmentCallbacks.forEach { it.onFragmentVisibilityChanged(fragment, activityRef.get(), false) }
            }
        }

        override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
            super.onFragmentResumed(fm, fragment)
            fragmentCallbacks.forEach { it.onFragmentResumed2(fragment, activityRef.get()) }
            if (fragment.userVisibleHint) {
                fragmentCallbacks.forEach { it.onFragmentVisibilityChanged(fragment, activityRef.get(), true) }
            }
        }

        override fun onFragmentSaveInstanceState(fm: FragmentManager, fragment: Fragment, outState: Bundle) {
            super.onFragmentSaveInstanceState(fm, fragment, outState)
            fragmentCallbacks.forEach { it.onFragmentSaveInstanceState2(fragment, activityRef.get()) }
        }

        override fun onFragmentStarted(fm: FragmentManager, fragment: Fragment) {
            super.onFragmentStarted(fm, fragment)
            fragmentCallbacks.forEach { it.onFragmentStarted2(fragment, activityRef.get()) }
        }

        override fun onFragmentStopped(fm: FragmentManager, fragment: Fragment) {
            super.onFragmentStopped(fm, fragment)
            fragmentCallbacks.forEach { it.onFragmentStopped2(fragment, activityRef.get()) }
        }

        override fun onFragmentViewCreated(fm: FragmentManager, fragment: Fragment, v: View, savedInstanceState: Bundle?) {
            super.onFragmentViewCreated(fm, fragment, v, savedInstanceState)
            fragmentCallbacks.forEach { it.onFragmentViewCreated2(fragment, activityRef.get(), v) }
        }

        override fun onFragmentViewDestroyed(fm: FragmentManager, fragment: Fragment) {
            super.onFragmentViewDestroyed(fm, fragment)
            fragmentCallbacks.forEach { it.onFragmentViewDestroyed2(fragment, activityRef.get()) }
        }
    }

    /**
     * Waits for two nested posts on the decor view, so the callback runs after the current
     * main-thread message and after work queued behind the first post. A weak reference drops the
     * callback if the activity has been collected by then.
     */
    fun runWhenRendered(activity: Activity, rendered: (Activity) -> Unit) {
        val ref = WeakReference(activity)
        val decorView = activity.window?.decorView
        // The elvis branch only runs when there is no window or decor view; a false result from
        // post is not null and so does not trigger the immediate call.
        decorView?.post {
            // 在 decorView 上连续 post 两次后再回调
            decorView.post {
                ref.get()?.also(rendered)
            }
        } ?: run {
            // With no decor view, the callback runs synchronously with the strong reference.
            rendered(activity)
        }
    }

    fun register(application: Application) {
        if (registered) {
            return
        }
        registered = true
        // The tracker only hears about activities created after this call, so activities that
        // already exist are missing from the stack.
        application.registerActivityLifecycleCallbacks(ActivityTracker2())
    }

    fun dispatchUserVisibleHint(fragment: Fragment, visible: Boolean) {
        // Events for fragments that are not resumed are dropped; the host is looked up from
        // fragmentActivityMap and is null if the fragment has no entry there.
        if (fragment.isResumed) {
            fragmentCallbacks.forEach {
                val activityRef = fragmentActivityMap[fragment.fragmentKey()]
                it.onFragmentVisibilityChanged(fragment, activityRef?.get(), visible)
            }
        }
    }

    fun addActivityCallback(callback: ActivityCallback) {
        // Uses equals, so adding an equal listener twice leaves one entry.
        if (!activityCallbacks.contains(callback)) {
            activityCallbacks.add(callback)
        }
    }

    fun addFragmentCallback(callback: FragmentCallback) {
        if (!fragmentCallbacks.contains(callback)) {
            fragmentCallbacks.add(callback)
        }
    }

    fun removeActivityCallback(callback: ActivityCallback) {
        if (activityCallbacks.contains(callback)) {
            activityCallbacks.remove(callback)
        }
    }

    fun removeFragmentCallback(callback: FragmentCallback) {
        if (fragmentCallbacks.contains(callback)) {
            fragmentCallbacks.remove(callback)
        }
    }
}
