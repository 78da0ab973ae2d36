/*
 * Serves as a base for lifecycle listeners: it implements every hook of ActivityMonitor's activity
 * and fragment callback interfaces with an empty body, and keeps its own subscriber list of the
 * generic type Callback. A subclass overrides the hooks it needs and can walk callbacks inside
 * them. The @CallSuper marks require those overrides to call this base, except for fragment
 * visibility changes.
 */
package com.tuya.smart.apm.lifecycle

import android.app.Activity
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 生命周期 回调
 */
abstract class LifecycleCallbacks<Callback> :
    ActivityMonitor.ActivityCallback, ActivityMonitor.FragmentCallback {

    /**
     * Created on first access under the default synchronized lazy lock. Because the list copies on
     * write, a loop over it sees a snapshot, so adding or removing callbacks during a notification
     * neither throws nor changes that loop.
     */
    val callbacks by lazy {
        CopyOnWriteArrayList<Callback>()
    }

    /**
     * Registering an equal callback twice leaves one entry, since contains uses the Callback
     * type's equals.
     */
    fun addCallback(callback: Callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    /**
     * Removing an absent callback does nothing; when it is present, the first equal entry is
     * dropped.
     */
    fun removeCallback(callback: Callback) {
        if (callbacks.contains(callback)) {
            callbacks.remove(callback)
        }
    }

    /**
     * Drops all subscribers but keeps the list, so later addCallback calls still work.
     */
    fun clearCallbacks() {
        callbacks.clear()
    }

    @CallSuper
    override fun onActivityCreated2(activity: Activity) {}

    @CallSuper
    override fun onActivityStarted2(activity: Activity) {}

    @CallSuper
    override fun onActivityResumed2(activity: Activity) {}

    @CallSuper
    override fun onForegroundChanged(isForeground: Boolean) {}

    @CallSuper
    override fun onActivityPaused2(activity: Activity) {}

    @CallSuper
    override fun onActivityStopped2(activity: Activity) {}

    @CallSuper
    override fun onActivityDestroyed2(activity: Activity) {}

    @CallSuper
    override fun onActivityRendered(activity: Activity) {}

    @CallSuper
    override fun onFragmentAttached2(
        fragment: Fragment,
        activity: FragmentActivity?
    ) {
    }

    @CallSuper
    override fun onFragmentPreAttached2(
        fragment: Fragment,
        activity: FragmentActivity?
    ) {
    }

    @CallSuper
    override fun onFragmentPreCreated2(
        fragment: Fragment,
        activity: FragmentActivity?
    ) {
    }

    @CallSuper
    override fun onFragmentCreated2(
        fragment: Fragment,
        activity: FragmentActivity?
    ) {
    }

    @CallSuper
    override fun onFragmentActivityCreated2(
        fragment: Fragment,
        activity: FragmentActivity?
    ) {
    }

    @CallSuper
    override fun onFragmentViewCreated2(
        fragment: Fragment,
        activity: FragmentActivity?,
        view: View
    ) {
    }

    @CallSuper
    override fun onFragmentStarted2(
        fragment: Fragment,
        activity: FragmentActivity?
    ) {
    }

    @CallSuper
    override fun onFragmentResumed2(
        fragment: Fragment,
        activity: FragmentActivity?
    ) {
    }

    override fun onFragmentVisibilityChanged(
        fragment: Fragment,
        activity: FragmentActivity?,
        isVisible: Boolean
    ) {
    }

    @CallSuper
    override fun onFragmentPaused2(fragment: Fragment, activity: FragmentActivity?) {}

    @CallSuper
    override fun onFragmentStopped2(fragment: Fragment, activity: FragmentActivity?) {}

    @CallSuper
    override fun onFragmentSaveInstanceState2(
        fragment: Fragment,
        activity: FragmentActivity?
    ) {}

    @CallSuper
    override fun onFragmentViewDestroyed2(
        fragment: Fragment,
        activity: FragmentActivity?
    ) {}

    @CallSuper
    override fun onFragmentDestroyed2(
        fragment: Fragment,
        activity: FragmentActivity?
    ) {}

    @CallSuper
    override fun onFragmentDetached2(
        fragment: Fragment,
        activity: FragmentActivity?
    ) {}
}
