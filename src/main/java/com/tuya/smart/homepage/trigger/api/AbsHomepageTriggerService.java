/*
 * Declares the homepage trigger service as a BaseFragment2 subclass with no state or behavior of
 * its own. Callers register tab-change listeners and permission-result callbacks, and the host
 * reports each tab change and each fragment lifecycle step through onTabChanged and
 * onFragmentLifecycle. Every method is abstract, so each implementation decides where these events
 * go.
 */
package com.tuya.smart.homepage.trigger.api;

import com.tuya.smart.common.light.BaseFragment2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.tuya.smart.homepage.trigger.api.enums.FragmentLifecycleEnum;
import com.tuya.smart.homepage.trigger.api.enums.TabChangedEnum;
import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener;
import com.tuya.smart.homepage.trigger.api.listener.PermissionResultCallback;

/** Homepage trigger service: tab-change and fragment-lifecycle events, permission results. */
public abstract class AbsHomepageTriggerService extends BaseFragment2 {
    public abstract void addTabChangedListener(ITabChangedListener arg0);
    public abstract void onFragmentLifecycle(FragmentActivity arg0, Fragment arg1, FragmentLifecycleEnum arg2);
    public abstract void onTabChanged(FragmentActivity arg0, TabChangedEnum arg1);
    public abstract void registerPermissionResultCallback(PermissionResultCallback arg0);
    public abstract void removeTabChangedListener(ITabChangedListener arg0);
    public abstract void unregisterPermissionResultCallback(PermissionResultCallback arg0);
}
