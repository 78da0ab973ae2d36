// The panel top bar's "more" entry for one device or group (see ItemFactory): its title and what
// a tap on it opens.
package com.tuya.smart.common.light;

import android.app.Activity;

public abstract class ListItem {
    protected final GroupDeviceInfo deviceInfo;

    protected ListItem(GroupDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public GroupDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public abstract String getTitle();

    public abstract void onClick(Activity activity);
}
