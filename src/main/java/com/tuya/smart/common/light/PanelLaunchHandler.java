// Chain link (DealChainFactory) that starts the device's panel page once the checks before it have
// passed: React Native panels through DevicePanelHelper.openRnPanel (route "panel_rn", or
// "rn_camera_panel" for cameras), H5 panels through DevicePanelHelper.openH5Panel.
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.UiInfo;

/**
 * The launch extras are the chain's init bundle followed by the caller's extras (later keys win).
 * groupId stays -1 for a device panel. After starting the page the chain goes on (2) so that the
 * exit handler can close it; a device whose ui is neither RN nor H5 stops the chain (4).
 */
public class PanelLaunchHandler extends DealHandler<DeviceBean> {

    private static final String TAG = "PanelLaunchHandler";

    private final Activity activity;
    private final Bundle initBundle;
    private final Bundle extras;
    private final long groupId;

    public PanelLaunchHandler(Activity activity, Bundle initBundle, Bundle extras) {
        this(activity, initBundle, extras, -1L);
    }

    public PanelLaunchHandler(Activity activity, Bundle initBundle, Bundle extras, long groupId) {
        this.activity = activity;
        this.initBundle = initBundle;
        this.extras = extras;
        this.groupId = groupId;
    }

    @Override
    public int onDeal(DeviceBean deviceBean) {
        UiInfo uiInfo = deviceBean.getProductBean() == null ? null : deviceBean.getProductBean().getUiInfo();
        String type = uiInfo == null ? null : uiInfo.getType();
        if (TextUtils.equals("RN", type)) {
            String[] parts = uiInfo.getUi().split("_");
            String ui = parts[0];
            String version = parts.length > 1 ? parts[1] : null;
            boolean isSplit = MmkvStorage.getBoolean2(ui + uiInfo.getPhase() + "split");
            DevicePanelHelper.openRnPanel(activity, deviceBean, groupId, ui, version, isSplit, launchExtras());
            return DEAL_WAITING_NEXT;
        }
        if (TextUtils.equals("H5", type)) {
            DevicePanelHelper.openH5Panel(activity, deviceBean, groupId);
            return DEAL_WAITING_NEXT;
        }
        Log.w(TAG, "device " + deviceBean.getDevId() + " has no RN or H5 panel (ui type " + type + ")");
        return DEAL_OPEN_ERROR;
    }

    private Bundle launchExtras() {
        Bundle bundle = new Bundle();
        if (initBundle != null) {
            bundle.putAll(initBundle);
        }
        if (extras != null) {
            bundle.putAll(extras);
        }
        return bundle;
    }

    @Override
    public void onCancel() {
    }
}
