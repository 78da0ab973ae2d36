package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.tuya.smart.sdk.bean.SigMeshBean;

/** The connection of the phone to a SIG mesh. */
public interface ITuyaSigMeshClient {
    void initMesh(String meshId, boolean debug);

    void destroyMesh(String meshId);

    void startClient(SigMeshBean mesh);

    /** Starts the client with a search time in milliseconds. */
    void startClient(SigMeshBean mesh, long searchTimeMs);

    void stopClient();

    void stopSearch();

    MeshClientStatusEnum getStatus();
}
