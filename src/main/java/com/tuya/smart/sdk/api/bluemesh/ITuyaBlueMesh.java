package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.bean.DeviceBean;

/** Handle on one mesh network: its sub-devices and cloud state. */
public interface ITuyaBlueMesh {
    DeviceBean getMeshSubDevBean(String nodeId);

    boolean isCloudOnline();

    void onDestroy();
}
