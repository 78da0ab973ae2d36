/*
 * Holds no state or logic. The getters take no arguments and hand out the mesh status, manager,
 * config and client objects. The two methods that take an argument build an object from a builder
 * or a mesh id. onDestroy lets the plugin release what it holds.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshClient;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshConfig;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;
import com.tuya.smart.android.blemesh.api.ITuyaSigMeshClient;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;
import com.tuya.smart.interior.device.ITuyaBlueMeshStatusManager;
import com.tuya.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;

/** The BLE mesh part of the SDK, found through PluginManager. */
public interface ITuyaBlueMeshPlugin {
    ITuyaBlueMeshStatusManager getMeshStatusInstance();

    IBlueMeshManager getMeshInstance();

    ISigMeshManager getSigMeshInstance();

    ITuyaBlueMeshOta newOtaManagerInstance(TuyaBlueMeshOtaBuilder builder);

    ITuyaBlueMeshDevice newSigMeshDeviceInstance(String meshId);

    ITuyaBlueMeshConfig getTuyaBlueMeshConfig();

    ITuyaBlueMeshClient getTuyaBlueMeshClient();

    ITuyaSigMeshClient getTuyaSigMeshClient();

    /**
     * Has the same signature as IClearable.onDestroy, but this interface does not extend
     * IClearable.
     */
    void onDestroy();
}
