/*
 * A list item for a device group. Its title is the group's name, looked up in the home SDK's data
 * cache by group id, and is empty when no group is found. Clicking builds a bundle with the action
 * "gotoPanelMore", a panel-more type, the device id, the title and the group id, then routes it
 * through PanelRouter as "panelAction".
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.GroupBean;

public class PanelMoreAction extends ListItem {
    public PanelMoreAction(GroupDeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    @Override
    public String getTitle() {
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(deviceInfo.getGroupId());
        if (groupBean == null) {
            return "";
        }
        return groupBean.getName();
    }

    public int getPanelMoreType() {
        // Returns 5 when the device info is visible and 3 otherwise.
        return deviceInfo.isVisible() ? 5 : 3;
    }

    @Override
    public void onClick(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "gotoPanelMore");
        bundle.putInt("extra_panel_more_type", getPanelMoreType());
        bundle.putString("extra_panel_dev_id", deviceInfo.getDeviceId());
        // Calls getTitle again, so the group name is looked up at click time and may be empty.
        bundle.putString("extra_panel_name", getTitle());
        bundle.putLong("extra_panel_group_id", deviceInfo.getGroupId());
        PanelRouter.execute(PanelRouter.makeBuilder(activity, "panelAction", bundle));
    }
}
