// A SIG mesh (by mesh id) and its nodes; same paths as the BLE mesh device (see TuyaBlueMeshDevice).
package com.tuya.sdk.sigmesh;

import com.tuya.sdk.bluemesh.mesh.TuyaBlueMeshDevice;

public class TuyaSigMeshDevice extends TuyaBlueMeshDevice {
    public TuyaSigMeshDevice(String meshId) {
        super(meshId);
    }
}
