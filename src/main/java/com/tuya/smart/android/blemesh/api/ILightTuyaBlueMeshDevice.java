package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.sdk.api.bluemesh.IAddGroupCallback;

/** A light mesh (BLE or SIG): adds light groups to it. */
public interface ILightTuyaBlueMeshDevice extends ITuyaBlueMeshDevice {
    void addLightGroup(long id, String name, String icon, String productId, IAddGroupCallback callback);
}
