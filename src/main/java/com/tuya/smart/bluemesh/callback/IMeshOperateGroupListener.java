// Progress of adding devices to and removing devices from a mesh group: one call per device with
// the number handled so far, then the list of devices that failed.
package com.tuya.smart.bluemesh.callback;

import com.tuya.smart.bluemesh.bean.MeshGroupFailBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

public interface IMeshOperateGroupListener {
    void onOperateSuccess(DeviceBean bean, int count);

    void onOperateFail(DeviceBean bean, int count);

    void onOperateFinish(ArrayList<MeshGroupFailBean> failedDevices);
}
