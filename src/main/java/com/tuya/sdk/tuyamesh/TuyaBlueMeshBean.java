// A BLE mesh the phone is connected to locally: its id and the link that carries raw mesh
// commands. Registered in TuyaBlueMeshCache while the link is up.
package com.tuya.sdk.tuyamesh;

import com.tuya.smart.sdk.api.IResultCallback;

public class TuyaBlueMeshBean {
    /** Sends one raw mesh command over the local link. */
    public interface MeshLink {
        void send(byte[] command, IResultCallback callback);
    }

    private final String meshId;
    private final MeshLink link;

    public TuyaBlueMeshBean(String meshId, MeshLink link) {
        this.meshId = meshId;
        this.link = link;
    }

    public String getMeshId() {
        return meshId;
    }

    public MeshLink getLink() {
        return link;
    }
}
