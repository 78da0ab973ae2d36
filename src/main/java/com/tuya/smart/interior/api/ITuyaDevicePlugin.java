/*
 * Names, but does not implement, the device-side objects the SDK plugin hands out. The plain
 * getters return managers, caches and channels. The methods that take a device or group id produce
 * an object for that id. onDestroy lets the plugin release these objects when the SDK is torn
 * down.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.android.mqtt.ITuyaMqttChannel;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaServer;
import com.tuya.smart.home.sdk.callback.ITuyaSingleTransfer;
import com.tuya.smart.home.sdk.callback.ITuyaVoiceTransfer;
import com.tuya.smart.interior.device.ITuyaDevListCacheManager;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.tuya.smart.sdk.api.ISmartCacheManager;
import com.tuya.smart.sdk.api.ISyteNoRequest;
import com.tuya.smart.sdk.api.ISyteNoTimer;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.api.ITuyaTimer;
import com.tuya.smart.sdk.api.ITuyaWifiGroup;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiSwitch;

/** The device part of the SDK, found through PluginManager: device data, caches, groups, OTA, MQTT. */
public interface ITuyaDevicePlugin {
    ITuyaHomeDataManager getDataInstance();

    ITuyaDevListCacheManager getDevListCacheManager();

    ITuyaDeviceDataCacheManager newTuyaDeviceDataCacheManager();

    ITuyaDeviceListManager getSyteNoDeviceInstance();

    ISmartCacheManager getSmartCacheManager();

    /**
     * This overload pair takes either an existing group id or no argument; newWifiGroupInstance
     * below follows the same pattern.
     */
    ITuyaZigbeeGroup newZigbeeGroupInstance(long groupId);

    ITuyaZigbeeGroup newZigbeeGroupInstance();

    ITuyaWifiGroup newWifiGroupInstance(long groupId);

    ITuyaWifiGroup newWifiGroupInstance();

    ITuyaWifiBackup getWifiBackupManager(String devId);

    ITuyaWifiSwitch getWifiSwitchManager(String devId);

    ISyteNoRequest getRequestInstance();

    ITuyaOta newOTAInstance(String devId);

    /**
     * The three-string form takes a separate id beside devId and tyDevId, while the one-string
     * form above takes only devId.
     */
    ITuyaOta newOTAInstance(String id, String devId, String tyDevId);

    ITuyaMqttChannel getMqttChannelInstance();

    ITuyaSingleTransfer getTransferInstance();

    ITuyaGateway newGatewayInstance(String devId);

    ITuyaServer getServerInstance();

    ITuyaTimer getTimerManagerInstance();

    ITuyaVoiceTransfer getVoiceTransferInstance();

    /**
     * Differs from getTimerManagerInstance above only in its return type, ISyteNoTimer instead of
     * ITuyaTimer, so callers choose by the type they need.
     */
    ISyteNoTimer getTuyaTimerManagerInstance();

    /** The model of one device (online state, sends, gateway commands). */
    com.tuya.smart.home.sdk.api.IDevModel getDevModel(android.content.Context context, String devId);

    void onDestroy();
}
