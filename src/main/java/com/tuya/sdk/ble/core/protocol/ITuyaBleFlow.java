// One BLE protocol version as the device controller drives it: connect, info, pair, dps, OTA,
// data channel and transparent data.
package com.tuya.sdk.ble.core.protocol;

import com.tuya.sdk.ble.core.connect.DpsSender;
import com.tuya.sdk.ble.core.protocol.api.ActionOtaResponse;
import com.tuya.sdk.ble.core.protocol.api.OnBleDeviceRequestListener;
import com.tuya.sdk.ble.core.protocol.api.OnBleDpsReceiveListener;
import com.tuya.sdk.ble.core.protocol.entity.BleOtaParam;
import com.tuya.sdk.ble.core.protocol.entity.DevRequest;
import com.tuya.sdk.ble.core.protocol.entity.DeviceInfoRsp;
import com.tuya.sdk.ble.core.protocol.entity.InputParam;
import com.tuya.sdk.ble.core.protocol.entity.PairParam;
import com.tuya.sdk.ble.core.protocol.entity.PairRsp;
import com.tuya.sdk.ble.service.api.ActionResponse;
import com.tuya.sdk.ble.service.api.OnBleConnectStatusChangeListener;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Every method returns void or an int, so outcomes arrive later through the callback each one
 * takes. An ActionResponse reports either onSuccess with a value or onError with a code and a
 * message, so a caller must not treat the return of the call itself as the result.
 */
public interface ITuyaBleFlow {
    void startConnectAction(ActionResponse<String> connectActionResponse);

    void disconnectBleConnectAction();

    void registerConnectStatusListener(OnBleConnectStatusChangeListener listener);

    int getBlePhyConnectStatus();

    void setSecurityRawKey(String loginKey, String authKey, String srand);

    boolean needCloudAuthKey();

    void fetchDeviceInfoRet(InputParam inputParam, ActionResponse<DeviceInfoRsp> actionResponse);

    /**
     * PairParam carries the ids, the login key and an optional beacon key; on success the
     * PairRsp's bindStatus tells whether the device ended up bound.
     */
    void pairDevice(PairParam pairParam, ActionResponse<PairRsp> actionResponse);

    void publishDps(DpsSender.Combine combine, ActionResponse<Boolean> response);

    void queryDps(DpsSender.QueryDp dp, ActionResponse<Boolean> response);

    void syncDeviceAllDps(ActionResponse<String> response);

    void syncDeviceTime(DevRequest request, ActionResponse<Boolean> response);

    /**
     * Transparent data reports through IResultCallback rather than ActionResponse, so its errors
     * do not arrive as an int code with a message.
     */
    void publishTransferData(byte[] data, IResultCallback callback);

    void registerDpsReceiveListener(OnBleDpsReceiveListener listener);

    void registerDeviceRequestListener(OnBleDeviceRequestListener listener);

    void registerTransferListener(OnBleDataTransferListener listener);

    void unregisterTransferListener(OnBleDataTransferListener listener);

    int requestRssi(BleRssiListener listener);

    /**
     * Progress goes to ActionOtaResponse rather than ActionResponse: onOtaReady, then
     * onOtaPercent, and finally onOtaSuccess or onOtaError.
     */
    void otaDevice(BleOtaParam otaParam, ActionOtaResponse actionOtaResponse);

    void resetDevice(ActionResponse<Boolean> response);

    void unbindDevice(ActionResponse<Boolean> response);

    /**
     * There are two overloads; the second also takes a key text and an int data id.
     */
    void startDataChannel(DataChannelListener listener);

    void startDataChannel(String key, int dataId, DataChannelListener listener);

    void stopDataChannel();
}
