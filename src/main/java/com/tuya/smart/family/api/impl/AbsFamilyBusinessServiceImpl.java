// The family business micro-service: keeps the family-complete, leave-family and member
// listeners, sends them the events other parts report, and knows whether the no-place screen is on top.
package com.tuya.smart.family.api.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.family.activity.NoFamilyActivity;
import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.family.api.listener.OnFamilyCompleteListener;
import com.tuya.smart.family.api.listener.OnLeaveFamilyListener;
import com.tuya.smart.family.api.listener.OnMemberListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * noFamilyActivityInTop tells whether the no-place screen (NoFamilyActivity) is the top activity,
 * so the home list does not open it twice. The top activity is followed through the application's
 * activity lifecycle callbacks, registered when the service is created.
 */
public class AbsFamilyBusinessServiceImpl extends AbsFamilyBusinessService {

    /**
     * Compared with the class names the lifecycle callbacks record in topActivityClass.
     */
    static final String NO_FAMILY_ACTIVITY = NoFamilyActivity.class.getName();

    /**
     * Copy-on-write lists let a listener register or unregister, even from inside its own
     * callback, while a send loop runs. Each loop walks a snapshot and never throws
     * ConcurrentModificationException.
     */
    private final List<OnFamilyCompleteListener> completeListeners = new CopyOnWriteArrayList<>();
    private final List<OnLeaveFamilyListener> leaveListeners = new CopyOnWriteArrayList<>();
    private final List<OnMemberListener> memberListeners = new CopyOnWriteArrayList<>();
    /**
     * volatile so that a read on any thread sees the last name written by the lifecycle callbacks.
     */
    private volatile String topActivityClass;
    private Application application;

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The most recently resumed activity counts as top. If A resumes and then B resumes,
            // the value is B until another activity resumes or B is destroyed.
            topActivityClass = activity.getClass().getName();
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The value is cleared only when the destroyed activity's class matches, so destroying
            // an older activity leaves the top alone. Matching is by class name, so destroying any
            // instance of the top class clears the value.
            if (activity.getClass().getName().equals(topActivityClass)) {
                topActivityClass = null;
            }
        }
    };

    public AbsFamilyBusinessServiceImpl() {
        // If the SDK has no application, the callbacks are never registered. topActivityClass then
        // stays null and noFamilyActivityInTop always returns false.
        application = TuyaSmartSdk.getApplication();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    @Override
    public boolean noFamilyActivityInTop() {
        String top = topActivityClass;
        // Calling equals on the constant makes a null top give false.
        return NO_FAMILY_ACTIVITY.equals(top);
    }

    @Override
    public void registerFamilyCompleteListener(OnFamilyCompleteListener listener) {
        // Null and duplicate listeners are ignored, so registering the same listener twice still
        // gives one call per event.
        if (listener != null && !completeListeners.contains(listener)) {
            completeListeners.add(listener);
        }
    }

    @Override
    public void unregisterFamilyCompleteListener(OnFamilyCompleteListener listener) {
        // Removing a listener that was never registered changes nothing.
        completeListeners.remove(listener);
    }

    @Override
    public void registerLeaveFamilyListener(OnLeaveFamilyListener listener) {
        if (listener != null && !leaveListeners.contains(listener)) {
            leaveListeners.add(listener);
        }
    }

    @Override
    public void unregisterLeaveFamilyListener(OnLeaveFamilyListener listener) {
        leaveListeners.remove(listener);
    }

    @Override
    public void registerMemberListener(OnMemberListener listener) {
        if (listener != null && !memberListeners.contains(listener)) {
            memberListeners.add(listener);
        }
    }

    @Override
    public void unregisterMemberListener(OnMemberListener listener) {
        memberListeners.remove(listener);
    }

    @Override
    public void sendAddMemberEvent(long homeId, long memberId) {
        // Listeners run synchronously on the caller's thread, in registration order.
        for (OnMemberListener listener : memberListeners) {
            listener.onAddMember(homeId, memberId);
        }
    }

    @Override
    public void sendLeaveFamilyEvent(long homeId) {
        for (OnLeaveFamilyListener listener : leaveListeners) {
            listener.onLeaveFamily(homeId);
        }
    }

    @Override
    public void sendFamilyCompleteEvent(long homeId, String name, double lon, double lat, String address,
                                        List<String> rooms) {
        for (OnFamilyCompleteListener listener : completeListeners) {
            listener.onFamilyUpdated(homeId, name, lon, lat, address, rooms);
        }
    }

    @Override
    public void onDestroy() {
        // Setting application to null makes a second onDestroy skip the unregister. Clearing the
        // lists means later sends reach no one until listeners register again.
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            application = null;
        }
        completeListeners.clear();
        leaveListeners.clear();
        memberListeners.clear();
    }
}
