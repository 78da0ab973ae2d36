package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.bean.SigMeshBean;

/** The SIG mesh networks of the user. */
public interface ISigMeshManager {
    SigMeshBean getSigMeshBean(String meshId);

    /** Fetches the SIG mesh networks of the home. */
    void requestSigMeshList(long homeId, IRequestSigMeshListCallback callback);
}
