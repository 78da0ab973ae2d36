// "More" entry of a Bluetooth mesh sub-device (GroupDeviceInfo type 1): opens the device's more
// page as shared (4), group-capable (6) or plain (8).
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Entry for one sub-device: each getter looks the device up again in the SDK's data cache, so the
 * title and more type follow the cache's current state.
 */
public class TypeOneItem extends ListItem {

    public TypeOneItem(GroupDeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    @Override
    public String getTitle() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceInfo.getDeviceId());
        // A device id the cache doesn't know gives an empty title, so onClick never puts a null
        // name into the bundle.
        return deviceBean == null ? "" : deviceBean.getName();
    }

    public int getPanelMoreType() {
        // Visibility wins: a visible device gets 4 even when it supports groups. Example: not
        // visible with isSupportGroup true gives 6; not visible with no bean in the cache gives 8.
        if (deviceInfo.isVisible()) {
            return 4;
        }
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceInfo.getDeviceId());
        return deviceBean != null && deviceBean.isSupportGroup() ? 6 : 8;
    }

    @Override
    public void onClick(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "gotoPanelMore");
        bundle.putInt("extra_panel_more_type", getPanelMoreType());
        bundle.putString("extra_panel_dev_id", deviceInfo.getDeviceId());
        bundle.putString("extra_panel_name", getTitle());
        // A sub-device entry belongs to no group, so the group id is sent as -1.
        bundle.putLong("extra_panel_group_id", -1L);
        PanelRouter.execute(PanelRouter.makeBuilder(activity, "panelAction", bundle));
    }
}
