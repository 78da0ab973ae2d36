// Controller of one BLE device: activation (pairing with cloud registration), reconnect, dps,
// unbind/reset, firmware upgrade, transparent data, the data channel and RSSI.
package com.tuya.sdk.ble.core.connect;

import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.controller.bean.ControllerBean;
import com.tuya.sdk.ble.core.response.OnBleConfigListener;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.Map;

/**
 * TuyaBleManagerImpl calls these names on its BleDeviceController. It uses isPaired before sending
 * or querying dps and before OTA, isInConfig before stopActivator, activator to pair, and connect
 * to reconnect.
 */
public interface IConnectController {
    void connectOrRegisterDevice();

    boolean isPaired();

    int getDeviceNetStatus();

    String getTag();

    void queryDps(List<String> switchDpList, IResultCallback callback);

    void stopConfig();

    boolean isInConfig();

    void stopDataChannel();

    void disconnectDevice();

    void uploadCache();

    void registerBleActivatorListener(OnBleConfigListener listener);

    void registerBleConfigListener(OnBleConfigListener listener);

    /**
     * Takes all of the caller's pairing options in one call, including a free-form params map.
     */
    void setInfo(boolean addToCloud, boolean mainVersion, String authKey, int debug, String productId, String uuid,
                 String lastConfigTime, String homeId, String configExts, boolean isShare, boolean newApi,
                 Map<String, Object> params);

    /**
     * devId is passed again here although the controller already holds a device. The manager
     * passes the same devId it used to find the controller.
     */
    void sendDps(String devId, String protocolMsg, IResultCallback callback);

    void stopActivator();

    void resetFactory(IResultCallback callback);

    void activator();

    void connect();

    void unbindDevice(IResultCallback callback);

    void deviceFirmwareUpgrade(String path, int upgradeType, String version, OnBleUpgradeListener listener);

    void publishTransferData(byte[] rawData, IResultCallback callback);

    void registerTransferListener(OnBleDataTransferListener listener);

    void unregisterTransferListener(OnBleDataTransferListener listener);

    BLEDpResponseBean getAllDpBLEDpResponseBean();

    void setControllerBean(ControllerBean controllerBean);

    String getDeviceId();

    String getDeviceUuid();

    int getDeviceType();

    /**
     * Two entry points open the data channel: this one with a client id and type, and the next one
     * with only a listener.
     */
    void startDataChannel(String clientId, int type, DataChannelListener listener);

    void startDataChannel(DataChannelListener listener);

    /**
     * Returns an int at once, while the measured RSSI reaches the listener.
     */
    int requestRssi(BleRssiListener listener);

    /** Time (ms) of the last exchange with the device. */
    long activeValue();
}
