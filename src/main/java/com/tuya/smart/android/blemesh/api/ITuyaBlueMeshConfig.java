package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;
import com.tuya.smart.android.blemesh.builder.TuyaSigMeshActivatorBuilder;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator;

/** Creates the activators that add devices to a mesh. */
public interface ITuyaBlueMeshConfig {
    ITuyaBlueMeshActivator newActivator(TuyaBlueMeshActivatorBuilder builder);

    ITuyaBlueMeshActivator newSigActivator(TuyaSigMeshActivatorBuilder builder);

    /** An activator that adds a mesh gateway over Wi-Fi (ssid and password in the builder). */
    ITuyaBlueMeshActivator newWifiActivator(TuyaBlueMeshActivatorBuilder builder);
}
