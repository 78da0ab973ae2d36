/*
 * A list entry for a device that shows the device's name. On click it routes to the panel "more"
 * page when the device is offline and shows a toast when it is online. The name and group support
 * are looked up by device id from the SDK's cached device data on every call.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.rnplugin.tyrcttopbar.R;
import com.tuya.smart.sdk.bean.DeviceBean;

public class PanelMoreAction2 extends ListItem {

    public PanelMoreAction2(GroupDeviceInfo groupDeviceInfo) {
        super(groupDeviceInfo);
    }

    @Override
    public String getTitle() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceInfo.getDeviceId());
        if (deviceBean == null) {
            // An unknown device id gives an empty title rather than null, and onClick puts that
            // title into the bundle.
            return "";
        }
        return deviceBean.getName();
    }

    public boolean isGroupSupported() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceInfo.getDeviceId());
        return deviceBean != null && deviceBean.isSupportGroup();
    }

    /**
     * Visibility takes precedence: a visible device yields 4 even if it supports groups. Otherwise
     * group support gives 2 and anything else gives 1.
     */
    public int getPanelMoreType() {
        if (deviceInfo.isVisible()) {
            return 4;
        }
        if (isGroupSupported()) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onClick(Activity activity) {
        if (!deviceInfo.isOnline()) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "gotoPanelMore");
            bundle.putInt("extra_panel_more_type", getPanelMoreType());
            bundle.putString("extra_panel_dev_id", deviceInfo.getDeviceId());
            bundle.putString("extra_panel_name", getTitle());
            bundle.putLong("extra_panel_group_id", -1L);
            PanelRouter.navigate(PanelRouter.buildRoute(activity, "panelAction", bundle));
        } else {
            ToastUtil5.showToast(activity, R.string.taste_device_support);
        }
    }
}
