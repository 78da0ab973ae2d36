package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.tuya.smart.sdk.bean.BlueMeshBean;

/** The connection of the phone to a classic BLE mesh. */
public interface ITuyaBlueMeshClient {
    void startClient(BlueMeshBean mesh);

    void stopClient();

    MeshClientStatusEnum getStatus();
}
