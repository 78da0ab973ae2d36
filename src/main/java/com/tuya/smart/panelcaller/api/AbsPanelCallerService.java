package com.tuya.smart.panelcaller.api;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.common.light.BaseFragment2;
import com.tuya.smart.common.light.DealHandler;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

/** Panel caller service: opens a device panel after its checks (online, BLE, bundle). */
public abstract class AbsPanelCallerService extends BaseFragment2 {
    public abstract void goPanel(Activity activity, DeviceBean deviceBean);

    public abstract void goPanel(Activity activity, DeviceBean deviceBean, String extra, Bundle bundle);

    /** Opens the panel of a group; isAdmin lets the panel offer the group's edit menu. */
    public abstract void goPanel(Activity activity, GroupBean groupBean, boolean isAdmin);

    /** Opens the panel of devId with these extras, or shows a tip when the device cannot be found. */
    public abstract void goPanelWithCheckAndTip(Activity activity, String devId, Bundle extras);

    /** Opens the panel of devId, or shows tipRes when the device cannot be found. */
    public abstract void goPanelWithCheckAndTip(Activity activity, String devId, int tipRes);

    /** Puts a handler first (or last) in the click-check chain. */
    public abstract void insertFirstClickDeal(boolean first, DealHandler handler);

    public abstract void registerPanelOpenListener(OnPanelOpenListener listener);

    public abstract void unregisterPanelOpenListener(OnPanelOpenListener listener);

    /** Stops a panel opening in progress. */
    public abstract void cancel();
}
