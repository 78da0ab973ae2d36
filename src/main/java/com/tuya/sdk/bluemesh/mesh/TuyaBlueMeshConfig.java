// Creates the activators that add devices to a mesh: SIG mesh devices through the SIG provisioning
// service, classic mesh devices through the command service, a mesh gateway over Wi-Fi.
package com.tuya.sdk.bluemesh.mesh;

import com.tuya.sdk.ble.core.connect.TuyaUUIDs;
import com.tuya.sdk.ble.core.manager.MeshScanFilter;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshConfig;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;
import com.tuya.smart.android.blemesh.builder.TuyaSigMeshActivatorBuilder;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator;

/**
 * Classic and SIG devices share MeshActivator and differ only in the GATT service a device must
 * offer before it is added.
 */
public class TuyaBlueMeshConfig implements ITuyaBlueMeshConfig {

    @Override
    public ITuyaBlueMeshActivator newActivator(TuyaBlueMeshActivatorBuilder builder) {
        // A builder without a mesh bean yields a null mesh id, which goes unchanged to the node id
        // request and the cloud registration.
        return new MeshActivator(builder.getBlueMeshBean() == null ? null : builder.getBlueMeshBean().getMeshId(),
                builder.getSearchDeviceBeans(), builder.getTimeOut(), builder.getTuyaBlueMeshActivatorListener(),
                TuyaUUIDs.TUYA_WRITE_SERVICE);
    }

    @Override
    public ITuyaBlueMeshActivator newSigActivator(TuyaSigMeshActivatorBuilder builder) {
        // SIG devices must offer the SIG mesh provisioning service that MeshScanFilter defines.
        return new MeshActivator(builder.getSigMeshBean() == null ? null : builder.getSigMeshBean().getMeshId(),
                builder.getSearchDeviceBeans(), builder.getTimeOut(), builder.getTuyaBlueMeshActivatorListener(),
                MeshScanFilter.MESH_PROVISIONING_UUID);
    }

    @Override
    public ITuyaBlueMeshActivator newWifiActivator(TuyaBlueMeshActivatorBuilder builder) {
        // The gateway joins over Wi-Fi, so it gets the builder itself rather than a BLE activator.
        return new MeshGatewayWifiActivator(builder);
    }
}
