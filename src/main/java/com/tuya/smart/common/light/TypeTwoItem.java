// "More" entry of a Bluetooth mesh group (GroupDeviceInfo type 2): opens the group's more page as
// shared (5) or owned (7).
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.GroupBean;

public class TypeTwoItem extends ListItem {

    public TypeTwoItem(GroupDeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    @Override
    public String getTitle() {
        // The title comes from the group bean, found by group id; a group missing from the cache
        // gives an empty title.
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(deviceInfo.getGroupId());
        return groupBean == null ? "" : groupBean.getName();
    }

    public int getPanelMoreType() {
        // Only visibility decides the type; unlike the sub-device entry, no group-capability check
        // is made.
        return deviceInfo.isVisible() ? 5 : 7;
    }

    @Override
    public void onClick(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "gotoPanelMore");
        bundle.putInt("extra_panel_more_type", getPanelMoreType());
        // The device id is still sent, next to the real group id below.
        bundle.putString("extra_panel_dev_id", deviceInfo.getDeviceId());
        bundle.putString("extra_panel_name", getTitle());
        // The real group id goes here, where a sub-device entry sends -1.
        bundle.putLong("extra_panel_group_id", deviceInfo.getGroupId());
        PanelRouter.execute(PanelRouter.makeBuilder(activity, "panelAction", bundle));
    }
}
