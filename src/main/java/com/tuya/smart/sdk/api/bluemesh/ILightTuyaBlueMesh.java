package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.api.IResultCallback;

/** Handle on one mesh network with the light additions: raw data and light groups. */
public interface ILightTuyaBlueMesh extends ITuyaBlueMesh {
    void publishRawData(byte[] data, IResultCallback callback);

    void addLightGroup(long areaId, String name, String icon, String productId, IAddGroupCallback callback);
}
