// The SDK's BLE mesh / SIG mesh plugin (found through PluginManager): hands out the mesh devices and
// groups, the phone's mesh clients (one SIG mesh and one classic mesh link), the mesh pairing
// activators, a node's firmware upgrade, and answers mesh lookups from the SDK's data cache.
package com.tuya.sdk.bluemesh;

import com.tuya.sdk.bluemesh.interior.TuyaBlueMeshStatusManager;
import com.tuya.sdk.bluemesh.mesh.LightTuyaBlueMeshDevice;
import com.tuya.sdk.bluemesh.mesh.LightTuyaBlueMeshGroup;
import com.tuya.sdk.bluemesh.mesh.LightTuyaBlueMeshLocalGroup;
import com.tuya.sdk.bluemesh.mesh.TuyaBlueMeshClient;
import com.tuya.sdk.bluemesh.mesh.TuyaBlueMeshConfig;
import com.tuya.sdk.bluemesh.mesh.TuyaBlueMeshOta;
import com.tuya.sdk.device.cache.SmartCacheManager;
import com.tuya.sdk.sigmesh.LightTuyaSigMeshDevice;
import com.tuya.sdk.sigmesh.TuyaSigMeshClient;
import com.tuya.sdk.sigmesh.group.LightTuyaSigMeshGroup;
import com.tuya.smart.android.blemesh.api.ILightTuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ILightTuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshClient;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshConfig;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;
import com.tuya.smart.android.blemesh.api.ITuyaSigMeshClient;
import com.tuya.smart.android.blemesh.bean.DpsParseBean;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.api.ILightTuyaBlueMeshPlugin;
import com.tuya.smart.interior.device.ITuyaBlueMeshStatusManager;
import com.tuya.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.tuya.smart.sdk.api.bluemesh.IRequestMeshListCallback;
import com.tuya.smart.sdk.api.bluemesh.IRequestSigMeshListCallback;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.Set;

/**
 * Implements the plugin interface and both mesh manager interfaces at once, so getMeshInstance and
 * getSigMeshInstance hand back this same object. Each device, group and OTA call builds a new
 * object. The SIG mesh client, the classic mesh client and the config are created once per plugin
 * and returned by every getter. Bean lookups read the SmartCacheManager cache, and mesh list
 * requests read the home's HomeBean. onDestroy stops both clients.
 */
public class LightTuyaBlueMeshPlugin implements ILightTuyaBlueMeshPlugin, IBlueMeshManager, ISigMeshManager {

    /**
     * These live for the plugin's lifetime: every caller of the client getters gets these same
     * instances, so state one caller sets on a client is seen by the others.
     */
    private final TuyaSigMeshClient sigMeshClient = new TuyaSigMeshClient();
    private final TuyaBlueMeshClient blueMeshClient = new TuyaBlueMeshClient();
    private final TuyaBlueMeshConfig meshConfig = new TuyaBlueMeshConfig();

    @Override
    public ILightTuyaBlueMeshDevice newBlueMeshDeviceInstance(String meshId) {
        return new LightTuyaBlueMeshDevice(meshId);
    }

    @Override
    public ITuyaBlueMeshDevice newSigMeshDeviceInstance(String meshId) {
        return new LightTuyaSigMeshDevice(meshId);
    }

    @Override
    public ILightTuyaBlueMeshGroup newBlueMeshGroupInstance(long groupId) {
        return new LightTuyaBlueMeshGroup(groupId);
    }

    @Override
    public ILightTuyaBlueMeshGroup newBlueMeshLocalGroupInstance(String localId, String meshId, String vendorId) {
        return new LightTuyaBlueMeshLocalGroup(localId, meshId, vendorId);
    }

    @Override
    public ILightTuyaBlueMeshGroup newSigMeshGroupInstance(long groupId) {
        return new LightTuyaSigMeshGroup(groupId);
    }

    @Override
    public ITuyaBlueMeshStatusManager getMeshStatusInstance() {
        return TuyaBlueMeshStatusManager.getInstance();
    }

    @Override
    public IBlueMeshManager getMeshInstance() {
        // Returns the plugin itself; the bean lookups and list requests below are what callers
        // reach through it.
        return this;
    }

    @Override
    public ISigMeshManager getSigMeshInstance() {
        return this;
    }

    @Override
    public ITuyaBlueMeshOta newOtaManagerInstance(TuyaBlueMeshOtaBuilder builder) {
        // The new OTA manager is given the same classic mesh client that getTuyaBlueMeshClient
        // returns and that onDestroy stops, rather than a client of its own.
        return new TuyaBlueMeshOta(builder, blueMeshClient);
    }

    @Override
    public ITuyaBlueMeshConfig getTuyaBlueMeshConfig() {
        return meshConfig;
    }

    @Override
    public ITuyaBlueMeshClient getTuyaBlueMeshClient() {
        return blueMeshClient;
    }

    @Override
    public ITuyaSigMeshClient getTuyaSigMeshClient() {
        return sigMeshClient;
    }

    @Override
    public void onDestroy() {
        // Stops the SIG mesh client before the classic one; the fields keep their references, so
        // the getters still return these stopped instances afterwards.
        sigMeshClient.stopClient();
        blueMeshClient.stopClient();
    }

    @Override
    public BlueMeshBean getBlueMeshBean(String meshId) {
        // A null meshId gives null without touching the cache; otherwise the result is the bean
        // held by the cached mesh.
        return meshId == null ? null : SmartCacheManager.getInstance().getBlueMesh(meshId).getBlueMeshBean();
    }

    @Override
    public SigMeshBean getSigMeshBean(String meshId) {
        return meshId == null ? null : SmartCacheManager.getInstance().getSigMesh(meshId).getSigMeshBean();
    }

    /** No vendor table for mesh dps in this build. */
    @Override
    public String parseVenderIdFromDp(Set dpIds, String pid) {
        // Callers must cope with null here for every input.
        return null;
    }

    /** No vendor table for mesh dps in this build. */
    @Override
    public DpsParseBean getTuyaMeshParseBean(String pid, String venderId) {
        return null;
    }

    /** The home's meshes as its cached data holds them. */
    @Override
    public void requestMeshList(long homeId, IRequestMeshListCallback callback) {
        HomeBean home = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
        // The callback runs synchronously on the calling thread and always gets a fresh ArrayList:
        // empty when the home or its mesh list is missing, otherwise a copy, so changing it leaves
        // the HomeBean's list untouched.
        callback.onSuccess(home == null || home.getMeshList() == null
                ? new ArrayList<>() : new ArrayList<>(home.getMeshList()));
    }

    @Override
    public void requestSigMeshList(long homeId, IRequestSigMeshListCallback callback) {
        HomeBean home = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
        // Same handling as requestMeshList, using the home's SIG mesh list.
        callback.onSuccess(home == null || home.getSigMeshList() == null
                ? new ArrayList<>() : new ArrayList<>(home.getSigMeshList()));
    }
}
