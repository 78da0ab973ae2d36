// The home page's trigger service: tab enter/leave goes to the registered tab listeners, a home fragment's lifecycle
// step through the lifecycle chain (FragmentLifecycleDispatcher), and a screen's permission answer to the callbacks
// registered for that screen.
package com.tuya.smart.homepage.trigger;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.common.light.FragmentLifecycleDispatcher;
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService;
import com.tuya.smart.homepage.trigger.api.enums.FragmentLifecycleEnum;
import com.tuya.smart.homepage.trigger.api.enums.TabChangedEnum;
import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener;
import com.tuya.smart.homepage.trigger.api.listener.PermissionResultCallback;
import com.tuya.smart.homepage.trigger.manager.PermissionResultCallbackManager;
import com.tuya.smart.homepage.trigger.manager.TabChangedListenerManager;

import java.util.ArrayList;

public class HomepageTriggerServiceImpl extends AbsHomepageTriggerService {

    /**
     * Listeners go into the shared TabChangedListenerManager singleton, so every instance of this
     * service adds to, removes from and dispatches over the same list.
     */
    @Override
    public void addTabChangedListener(ITabChangedListener listener) {
        TabChangedListenerManager.Initializer.getINSTANCE().addListener(listener);
    }

    @Override
    public void removeTabChangedListener(ITabChangedListener listener) {
        TabChangedListenerManager.Initializer.getINSTANCE().removeListener(listener);
    }

    @Override
    public void onTabChanged(FragmentActivity activity, TabChangedEnum change) {
        // The loop runs over a copy of the listener list, so a listener may add or remove
        // listeners inside its callback without disturbing the live list mid-iteration. Any change
        // other than ENTER is handled as a leave.
        for (ITabChangedListener listener : new ArrayList<>(TabChangedListenerManager.Initializer.getINSTANCE().getListenerList())) {
            if (change == TabChangedEnum.ENTER) {
                listener.onTabEnter(activity);
            } else {
                listener.onTabLeave(activity);
            }
        }
    }

    @Override
    public void onFragmentLifecycle(FragmentActivity activity, Fragment fragment, FragmentLifecycleEnum step) {
        // A new FragmentLifecycleDispatcher is built from the activity and fragment for each step,
        // so this service keeps nothing from one step to the next.
        new FragmentLifecycleDispatcher(activity, fragment).dispatch(step);
    }

    @Override
    public void registerPermissionResultCallback(PermissionResultCallback callback) {
        // Callbacks are stored in the shared PermissionResultCallbackManager singleton, the same
        // list dispatchPermissionResult reads.
        PermissionResultCallbackManager.Initializer.getINSTANCE().addCallback(callback);
    }

    @Override
    public void unregisterPermissionResultCallback(PermissionResultCallback callback) {
        PermissionResultCallbackManager.Initializer.getINSTANCE().removeCallback(callback);
    }

    /** A screen's permission answer: to each callback registered for that screen (a callback may unregister itself). */
    public static void dispatchPermissionResult(Activity activity, int requestCode, @NonNull String[] permissions,
                                                @NonNull int[] grantResults) {
        // The loop runs over a copy because a callback may unregister itself while the result is
        // being dispatched.
        for (ActivityCompat.OnRequestPermissionsResultCallback callback
                : new ArrayList<>(PermissionResultCallbackManager.Initializer.getINSTANCE().getCallbackList())) {
            // A PermissionResultCallback answers only when its target is this very activity
            // (reference equality); callbacks registered for another screen are skipped. The
            // matched callback also receives its target.
            if (callback instanceof PermissionResultCallback) {
                PermissionResultCallback forScreen = (PermissionResultCallback) callback;
                if (forScreen.getTarget() == activity) {
                    forScreen.onRequestPermissionsResult(forScreen.getTarget(), requestCode, permissions, grantResults);
                }
            } else {
                // Callbacks that are not bound to a screen get every permission result, whatever
                // activity it came from.
                callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
