/*
 * Stateless pass-through facade: init and the need-login listener go to TuyaSdk, while handles for
 * one home, group, Wi-Fi backup or Wi-Fi switch are built here with new on every call. The timer
 * comes from TuyaCommonTimerManager's shared instance, and every other getter forwards unchanged
 * to TuyaLightSdk. The class keeps no fields of its own, so whatever order or state the SDK needs
 * lives in those two classes.
 */
package com.tuya.smart.home.sdk;

import android.app.Application;

import com.tuya.sdk.device.presenter.LightTuyaHomeGroup;
import com.tuya.sdk.device.wifibackup.manager.TuyaWifiBackupManager;
import com.tuya.sdk.device.wifibackup.manager.TuyaWifiSwitchManager;
import com.tuya.sdk.home.presenter.LightTuyaHome;
import com.tuya.sdk.timer.presenter.TuyaCommonTimerManager;
import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.ble.ITuyaBleOperator;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshClient;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshConfig;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaSigMeshClient;
import com.tuya.smart.android.mqtt.ITuyaMqttChannel;
import com.tuya.smart.android.user.api.INeedLoginWithTypeListener;
import com.tuya.smart.home.sdk.api.ILightTuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaDeviceActivator;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceShare;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeMember;
import com.tuya.smart.home.sdk.api.ITuyaHomeScene;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ILightTuyaGroup;
import com.tuya.smart.sdk.api.ITuyaCommonTimer;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.api.ITuyaMessage;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.api.ITuyaPush;
import com.tuya.smart.sdk.api.ITuyaUser;
import com.tuya.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiSwitch;

/**
 * Static facade of the home SDK. Handles for one home, group, timer list or Wi-Fi backup are the
 * repo's own classes (LightTuyaHome, LightTuyaHomeGroup, TuyaCommonTimerManager,
 * TuyaWifiBackupManager, TuyaWifiSwitchManager); the other modules come from the plugins through
 * TuyaLightSdk, so both facades hand out the same instances. Plugin-backed getters return null
 * when the plugin is not registered.
 */
public class TuyaHomeSdk {

    /**
     * Forwards only the Application, so where the app key and secret come from is decided inside
     * TuyaSdk.init.
     */
    public static void init(Application application) {
        TuyaSdk.init(application);
    }

    /**
     * Same as the single-argument init, but hands appKey and appSecret straight through to TuyaSdk
     * without checking them.
     */
    public static void init(Application application, String appKey, String appSecret) {
        TuyaSdk.init(application, appKey, appSecret);
    }

    /**
     * The listener is stored by TuyaSdk, not here, so a listener set through either facade is the
     * one the getter below returns.
     */
    public static void setOnNeedLoginWithTypeListener(INeedLoginWithTypeListener listener) {
        TuyaSdk.setOnNeedLoginWithTypeListener(listener);
    }

    public static INeedLoginWithTypeListener getNeedLoginWithTypeListener() {
        return TuyaSdk.getNeedLoginWithTypeListener();
    }

    /**
     * Builds a new LightTuyaHome on each call and caches nothing, so two calls with the same
     * homeId give two separate handles; homeId is not checked here.
     */
    public static ILightTuyaHome newHomeInstance(long homeId) {
        return new LightTuyaHome(homeId);
    }

    /**
     * Like newHomeInstance, a fresh LightTuyaHomeGroup on every call, with no lookup of whether
     * the group exists.
     */
    public static ILightTuyaGroup newGroupInstance(long groupId) {
        return new LightTuyaHomeGroup(groupId);
    }

    /**
     * Unlike the home and group handles, this returns the shared instance from
     * TuyaCommonTimerManager.getInstance rather than a new object.
     */
    public static ITuyaCommonTimer getTimerInstance() {
        return TuyaCommonTimerManager.getInstance();
    }

    /**
     * A new TuyaWifiBackupManager bound to devId on each call; devId is passed on as given.
     */
    public static ITuyaWifiBackup getWifiBackupManager(String devId) {
        return new TuyaWifiBackupManager(devId);
    }

    /**
     * Mirrors getWifiBackupManager: a new TuyaWifiSwitchManager per call for that devId.
     */
    public static ITuyaWifiSwitch getWifiSwitchManager(String devId) {
        return new TuyaWifiSwitchManager(devId);
    }

    /**
     * From here to the end, each method is a one-line forward to the TuyaLightSdk method of the
     * same name, with the same arguments and return value.
     */
    public static ITuyaHomeDataManager getDataInstance() {
        return TuyaLightSdk.getDataInstance();
    }

    public static ITuyaUser getUserInstance() {
        return TuyaLightSdk.getUserInstance();
    }

    public static ITuyaHomeManager getHomeManagerInstance() {
        return TuyaLightSdk.getHomeManagerInstance();
    }

    public static ITuyaHomeMember getMemberInstance() {
        return TuyaLightSdk.getMemberInstance();
    }

    public static ITuyaHomeSceneManager getSceneManagerInstance() {
        return TuyaLightSdk.getSceneManagerInstance();
    }

    public static ITuyaHomeScene newSceneInstance(String sceneId) {
        return TuyaLightSdk.newSceneInstance(sceneId);
    }

    public static ITuyaDeviceActivator getActivatorInstance() {
        return TuyaLightSdk.getActivatorInstance();
    }

    public static ITuyaDevice newDeviceInstance(String devId) {
        return TuyaLightSdk.newDeviceInstance(devId);
    }

    public static ITuyaGateway newGatewayInstance(String devId) {
        return TuyaLightSdk.newGatewayInstance(devId);
    }

    /**
     * Single-id OTA handle; the three-argument overload below is the one for a sub-device reached
     * through a mesh.
     */
    public static ITuyaOta newOTAInstance(String devId) {
        return TuyaLightSdk.newOTAInstance(devId);
    }

    /** OTA of a sub-device addressed through its mesh (gateway) id and node id. */
    public static ITuyaOta newOTAInstance(String meshId, String devId, String nodeId) {
        return TuyaLightSdk.newOTAInstance(meshId, devId, nodeId);
    }

    public static ITuyaPush getPushInstance() {
        return TuyaLightSdk.getPushInstance();
    }

    public static ITuyaMessage getMessageInstance() {
        return TuyaLightSdk.getMessageInstance();
    }

    public static ITuyaHomeDeviceShare getDeviceShareInstance() {
        return TuyaLightSdk.getDeviceShareInstance();
    }

    public static ITuyaMqttChannel getMqttChannelInstance() {
        return TuyaLightSdk.getMqttChannelInstance();
    }

    public static ITuyaBleManager getBleManager() {
        return TuyaLightSdk.getBleManager();
    }

    public static ITuyaBleOperator getBleOperator() {
        return TuyaLightSdk.getBleOperator();
    }

    public static IBlueMeshManager getMeshInstance() {
        return TuyaLightSdk.getMeshInstance();
    }

    public static ISigMeshManager getSigMeshInstance() {
        return TuyaLightSdk.getSigMeshInstance();
    }

    public static ITuyaBlueMeshConfig getTuyaBlueMeshConfig() {
        return TuyaLightSdk.getTuyaBlueMeshConfig();
    }

    public static ITuyaBlueMeshClient getTuyaBlueMeshClient() {
        return TuyaLightSdk.getTuyaBlueMeshClient();
    }

    public static ITuyaSigMeshClient getTuyaSigMeshClient() {
        return TuyaLightSdk.getTuyaSigMeshClient();
    }

    public static ITuyaBlueMeshDevice newBlueMeshDeviceInstance(String meshId) {
        return TuyaLightSdk.newBlueMeshDeviceInstance(meshId);
    }

    public static ITuyaBlueMeshDevice newSigMeshDeviceInstance(String meshId) {
        return TuyaLightSdk.newSigMeshDeviceInstance(meshId);
    }

    /**
     * Forwards to TuyaLightSdk.closeService; this facade has nothing of its own to close.
     */
    public static void closeService() {
        TuyaLightSdk.closeService();
    }

    /**
     * Forwards teardown to TuyaLightSdk; handles already returned by newHomeInstance or
     * newGroupInstance are not tracked here, so they are not destroyed by this call.
     */
    public static void onDestroy() {
        TuyaLightSdk.onDestroy();
    }
}
