// The phone's client of a classic BLE mesh: the link to one of its nodes. No file names the classic
// mesh's own service, so a node is reached through the command service the single BLE devices use.
package com.tuya.sdk.bluemesh.mesh;

import com.tuya.sdk.ble.core.connect.TuyaUUIDs;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshClient;
import com.tuya.smart.sdk.bean.BlueMeshBean;

public class TuyaBlueMeshClient extends MeshLinkClient implements ITuyaBlueMeshClient {

    public TuyaBlueMeshClient() {
        super(TuyaUUIDs.TUYA_WRITE_SERVICE, TuyaUUIDs.TUYA_NOTIFY_CHARACTER_UUID);
    }

    @Override
    public void startClient(BlueMeshBean mesh) {
        if (mesh != null) start(mesh.getMeshId(), 0);
    }
}
