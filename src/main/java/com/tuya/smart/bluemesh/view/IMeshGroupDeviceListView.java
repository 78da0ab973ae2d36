// The mesh group device list screen as its presenter drives it.
package com.tuya.smart.bluemesh.view;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IMeshGroupDeviceListView {
    /** The devices in the group and the devices that may join it. */
    void updateAddDeviceList(List<DeviceBean> selected, List<DeviceBean> candidates);

    /** The lists are loaded. */
    void loadFinish();

    void finishActivity();
}
