/*
 * Binds each device-layer service to an implementation for the plugin lookup. The data manager,
 * list cache, device list, smart cache and MQTT channel are shared singletons. Zigbee groups,
 * Wi-Fi backup and switch managers, OTA handlers, gateways and device models are new objects on
 * each call. The per-device data cache manager is left abstract for the concrete subclass.
 * onDestroy tears down the smart cache only.
 */
package com.tuya.sdk.device;

import com.tuya.sdk.device.cache.SmartCacheManager;
import com.tuya.sdk.device.presenter.LightTuyaZigbeeGroup;
import com.tuya.sdk.device.presenter.SyteNoDevice;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.sdk.device.presenter.TuyaDeviceDataManager;
import com.tuya.sdk.device.wifibackup.manager.TuyaWifiBackupManager;
import com.tuya.sdk.device.wifibackup.manager.TuyaWifiSwitchManager;
import com.tuya.smart.android.mqtt.ITuyaMqttChannel;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaServer;
import com.tuya.smart.home.sdk.callback.ITuyaSingleTransfer;
import com.tuya.smart.home.sdk.callback.ITuyaVoiceTransfer;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.ITuyaDevListCacheManager;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.tuya.smart.sdk.api.ISmartCacheManager;
import com.tuya.smart.sdk.api.ISyteNoRequest;
import com.tuya.smart.sdk.api.ISyteNoTimer;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.sdk.device.ota.TuyaOta;
import com.tuya.smart.sdk.api.ITuyaTimer;
import com.tuya.smart.sdk.api.ITuyaWifiGroup;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiSwitch;

/**
 * Device plugin of the device layer: the device caches and data manager, Zigbee groups, Wi-Fi
 * backup, firmware upgrade (OTA) and the MQTT channel. The project has no implementation of the Wi-Fi group,
 * request, transfer, gateway, server, timer and voice modules; their getters return null.
 */
public abstract class TuyaDevicePlugin implements ITuyaDevicePlugin {

    @Override
    public ITuyaHomeDataManager getDataInstance() {
        // A singleton: every caller shares one data manager and its state.
        return TuyaDeviceDataManager.getInstance();
    }

    @Override
    public ITuyaDevListCacheManager getDevListCacheManager() {
        return TuyaDevListCacheManager.getInstance();
    }

    @Override
    public abstract ITuyaDeviceDataCacheManager newTuyaDeviceDataCacheManager();

    @Override
    public ITuyaDeviceListManager getSyteNoDeviceInstance() {
        return SyteNoDevice.getInstance();
    }

    @Override
    public ISmartCacheManager getSmartCacheManager() {
        return SmartCacheManager.getInstance();
    }

    @Override
    public ITuyaZigbeeGroup newZigbeeGroupInstance(long groupId) {
        // A new group object on each call, bound to the given id; the no-argument form builds one
        // without an id.
        return new LightTuyaZigbeeGroup(groupId);
    }

    @Override
    public ITuyaZigbeeGroup newZigbeeGroupInstance() {
        return new LightTuyaZigbeeGroup();
    }

    @Override
    public ITuyaWifiGroup newWifiGroupInstance(long groupId) {
        // Returns null rather than an object, so callers must check before use; the request,
        // transfer, server and both timer getters do the same.
        return null;
    }

    @Override
    public ITuyaWifiGroup newWifiGroupInstance() {
        return null;
    }

    @Override
    public ITuyaWifiBackup getWifiBackupManager(String devId) {
        // A new manager on each call, bound to devId; nothing is shared between calls.
        return new TuyaWifiBackupManager(devId);
    }

    @Override
    public ITuyaWifiSwitch getWifiSwitchManager(String devId) {
        return new TuyaWifiSwitchManager(devId);
    }

    @Override
    public ISyteNoRequest getRequestInstance() {
        return null;
    }

    @Override
    public ITuyaOta newOTAInstance(String devId) {
        // A new OTA handler on each call, for one device.
        return new TuyaOta(devId);
    }

    @Override
    public ITuyaOta newOTAInstance(String id, String devId, String tyDevId) {
        // Builds the same handler as the one-argument form; only devId reaches TuyaOta.
        return new TuyaOta(devId);
    }

    @Override
    public ITuyaMqttChannel getMqttChannelInstance() {
        // The same channel singleton that the sub-device pairing run registers its listener on.
        return TuyaMqttChannel.getInstance();
    }

    @Override
    public ITuyaSingleTransfer getTransferInstance() {
        return null;
    }

    @Override
    public ITuyaGateway newGatewayInstance(String devId) {
        // A new gateway object on each call, for devId.
        return new TuyaGateway(devId);
    }

    @Override
    public ITuyaServer getServerInstance() {
        return null;
    }

    @Override
    public ITuyaTimer getTimerManagerInstance() {
        return null;
    }

    @Override
    public ITuyaVoiceTransfer getVoiceTransferInstance() {
        return null;
    }

    @Override
    public ISyteNoTimer getTuyaTimerManagerInstance() {
        return null;
    }

    @Override
    public com.tuya.smart.home.sdk.api.IDevModel getDevModel(android.content.Context context, String devId) {
        // A new device model on each call, tied to the given context and device.
        return new com.tuya.sdk.device.presenter.DevModel(context, devId);
    }

    @Override
    public void onDestroy() {
        // Only the smart cache is destroyed; the data manager, list cache and MQTT singletons stay
        // alive.
        SmartCacheManager.getInstance().onDestroy();
    }
}
