// SIG meshes of the current home as the cloud describes them, by mesh id.
package com.tuya.sdk.sigmesh.manager;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;
import com.tuya.smart.sdk.bean.SigMeshBean;

public class TuyaCloudSigMeshManager {
    private static final TuyaCloudSigMeshManager INSTANCE = new TuyaCloudSigMeshManager();

    public static TuyaCloudSigMeshManager getInstance() {
        return INSTANCE;
    }

    public SigMeshBean getSigMeshBean(String meshId) {
        ISigMeshManager manager = TuyaHomeSdk.getSigMeshInstance();
        return manager == null || meshId == null ? null : manager.getSigMeshBean(meshId);
    }
}
