/*
 * Base class for a BLE protocol handler bound to one mac address. It forwards connect, disconnect
 * and request traffic to TuyaConnectService and turns subclass reports into caller callbacks. Each
 * async operation stores its ActionResponse and arms a delayed message on a main-looper Handler.
 * The operation finishes in one of two ways: a subclass calls the matching super…Success/Error,
 * onOta* or onDataChannel* method, which removes that message first, or handleMessage reports a
 * timeout error. securityRaw gathers keys and ids across the connect, device-info and pair steps.
 * Features this base lacks answer at once with FUNCTION_NOT_SUPPORT.
 */
package com.tuya.sdk.ble.core.protocol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.connect.DpsSender;
import com.tuya.sdk.ble.core.connect.TuyaUUIDs;
import com.tuya.sdk.ble.core.manager.BLEToolManager;
import com.tuya.sdk.ble.core.packet.bean.DeviceInfoRep;
import com.tuya.sdk.ble.core.protocol.api.ActionOtaResponse;
import com.tuya.sdk.ble.core.protocol.api.OnBleDeviceRequestListener;
import com.tuya.sdk.ble.core.protocol.api.OnBleDpsReceiveListener;
import com.tuya.sdk.ble.core.protocol.entity.BleDps;
import com.tuya.sdk.ble.core.protocol.entity.BleOtaParam;
import com.tuya.sdk.ble.core.protocol.entity.DeviceInfoRsp;
import com.tuya.sdk.ble.core.protocol.entity.InputParam;
import com.tuya.sdk.ble.core.protocol.entity.PairParam;
import com.tuya.sdk.ble.core.protocol.entity.PairRsp;
import com.tuya.sdk.ble.core.protocol.holder.AckSnHolder;
import com.tuya.sdk.ble.core.protocol.holder.SecurityRaw;
import com.tuya.sdk.ble.service.api.ActionResponse;
import com.tuya.sdk.ble.service.api.ConnectResponse;
import com.tuya.sdk.ble.service.api.INotifyDelegate;
import com.tuya.sdk.ble.service.api.OnBleConnectStatusChangeListener;
import com.tuya.sdk.ble.service.connect.ConnectBuilder;
import com.tuya.sdk.ble.service.exception.BleConnectionException;
import com.tuya.sdk.ble.service.request.XRequest;
import com.tuya.sdk.blelib.connect.response.BleReadRssiResponse;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsProtocolDelegate implements ITuyaBleFlow, Handler.Callback, ConnectResponse, INotifyDelegate, OnBleConnectStatusChangeListener {
    public static final String TAG = "tyble_" + AbsProtocolDelegate.class.getSimpleName();

    //超时时间消息
    public static final int WHAT_DEVICE_INFO_TIMEOUT = 100;
    public static final int WHAT_DEVICE_PAIR_TIMEOUT = 101;
    public static final int WHAT_OTA_PER_STEP_TIMEOUT = 102;
    /**
     * Handled in handleMessage and cleared by onDataChannelError and onDataChannelSuccess.
     */
    public final int WHAT_DATA_CHANNEL_V4_TIMEOUT = 103;

    /**
     * Timeouts are in milliseconds: 10 s for device info, 30 s for pairing.
     */
    public static final long TIME_DEFAULT_CALLBACK_TIMEOUT = 10 * 1000;
    public final int TIME_DATA_CHANNEL_V4_TIMEOUT = 10 * 1000;
    public static final long TIME_DEVICE_PAIR_TIMEOUT = 30 * 1000;
    //ota 单个步骤超时时间
    public static final long TIME_OTA_STEP_TIMEOUT = 15 * 1000;


    /**
     * Callbacks for the operation in progress. Each one is replaced by the next call to its
     * method.
     */
    public ActionResponse<DeviceInfoRsp> deviceInfoRepActionResponse;
    public ActionResponse<PairRsp> pairRepActionResponse;
    public ActionResponse<String> connectActionResponse;
    public ActionOtaResponse actionOtaResponse;

    public BleOtaParam mBleOtaParam;

    /**
     * Holds the keys, uuid and device id gathered from setSecurityRawKey, fetchDeviceInfoRet,
     * pairDevice and the device info reply.
     */
    public SecurityRaw securityRaw;

    public int lastPercent;

    public final List<OnBleDataTransferListener> transferListenerList = new CopyOnWriteArrayList<>();
    public String mMac = "";
    public Handler mHandler;
    /**
     * Usable payload per write. onConnectSuccess replaces it with the negotiated MTU minus 3.
     */
    public int mGattMTU = 20;
    public OnBleConnectStatusChangeListener onBleConnectStatusChangeListener;

    public OnBleDeviceRequestListener onBleDeviceRequestListener;

    public OnBleDpsReceiveListener onBleDpsReceiveListener;
    public DataChannelListener mDataChannelListener;
    /**
     * 获取该设备所需要的connectBuilder 属性
     */
    public abstract ConnectBuilder assembleConnectBuilder();

    /**
     * The Handler runs on the main looper, so timeout errors raised from handleMessage reach
     * callers on the main thread.
     */
    public AbsProtocolDelegate(String mac) {
        this.mMac = mac;
        mHandler = new Handler(Looper.getMainLooper(), this);
        securityRaw = new SecurityRaw();
    }

    @Override
    public void startConnectAction(ActionResponse<String> connectActionResponse) {
        this.connectActionResponse = connectActionResponse;
        // The result arrives through onConnectSuccess or onConnectError, which use the stored
        // connectActionResponse.
        TuyaConnectService.getService().connectBleDevice(assembleConnectBuilder(), this);
    }

    @Override
    public void disconnectBleConnectAction() {
        TuyaConnectService.getService().disconnectBleDevice(mMac);
    }

    @Override
    public void registerConnectStatusListener(OnBleConnectStatusChangeListener onBleConnectStatusChangeListener) {
        this.onBleConnectStatusChangeListener = onBleConnectStatusChangeListener;
    }

    @Override
    public int getBlePhyConnectStatus() {
        return TuyaConnectService.getService().getConnectStatus(mMac);
    }

    @Override
    public void setSecurityRawKey(String loginKey, String authKey, String srand) {
        securityRaw.loginKey = loginKey;
        securityRaw.cloudAuthKey = authKey;
        securityRaw.cloudAuthKeyRandom = srand;
    }

    @Override
    public void fetchDeviceInfoRet(InputParam inputParam, ActionResponse<DeviceInfoRsp> actionResponse) {
        securityRaw.uuid = inputParam.uuid;
        this.deviceInfoRepActionResponse = actionResponse;
        //开启设备请求超时
        mHandler.sendEmptyMessageDelayed(WHAT_DEVICE_INFO_TIMEOUT, TIME_DEFAULT_CALLBACK_TIMEOUT);
    }

    @Override
    public void pairDevice(PairParam pairParam, ActionResponse<PairRsp> actionResponse) {
        // Overwrites any login key set earlier by setSecurityRawKey with the one from pairParam.
        securityRaw.uuid = pairParam.uuid;
        securityRaw.devId = pairParam.devId;
        securityRaw.loginKey = pairParam.loginKey;
        // Answered through superPairDeviceSuccess or superPairDeviceError. If neither runs within
        // 30 s, handleMessage reports a pair error.
        this.pairRepActionResponse = actionResponse;
        //开启设备配网超时
        mHandler.sendEmptyMessageDelayed(WHAT_DEVICE_PAIR_TIMEOUT, TIME_DEVICE_PAIR_TIMEOUT);
    }

    /**
     * Unsupported in this base: a non-null callback gets code 205201 with FUNCTION_NOT_SUPPORT,
     * the same reply startDataChannel and queryDps give.
     */
    @Override
    public void publishTransferData(byte[] data, IResultCallback callback) {
        if(callback != null) {
            callback.onError(String.valueOf(205201), "FUNCTION_NOT_SUPPORT");
        }

    }

    @Override
    public void startDataChannel(DataChannelListener listener) {
        if(listener != null) {
            listener.onFail(205201, "FUNCTION_NOT_SUPPORT");
        }
    }

    @Override
    public void stopDataChannel() {
        
    }

    /**
     * Targets the Tuya write service and characteristic only when no service UUID was set. The
     * request is queued only when the service reports status 2 for this mac; otherwise it fails at
     * once through its own deliverError.
     */
    public void addXRequest(XRequest xRequest) {
        if (xRequest.getServiceUuid() == null) {
            xRequest.setServiceUuid(TuyaUUIDs.TUYA_WRITE_SERVICE);
            xRequest.setCharacterUuid(TuyaUUIDs.TUYA_WRITE_CHARACTER_UUID);
        }
        xRequest.setMac(mMac);
        if (TuyaConnectService.getService().getConnectStatus(mMac) == 2) {
            TuyaConnectService.getService().addRequest(xRequest);
        } else {
            xRequest.deliverError(new BleConnectionException("connect break."));
        }

    }

    @Override
    public void registerDpsReceiveListener(OnBleDpsReceiveListener dpsReceiveListener) {
        this.onBleDpsReceiveListener = dpsReceiveListener;
    }

    @Override
    public void queryDps(DpsSender.QueryDp dp, ActionResponse<Boolean> response) {
        if(response != null) {
            response.onError(205201, "FUNCTION_NOT_SUPPORT");
        }
    }

    @Override
    public void registerDeviceRequestListener(OnBleDeviceRequestListener requestListener) {
        this.onBleDeviceRequestListener = requestListener;
    }

    @Override
    public int requestRssi(final BleRssiListener listener) {

        // Returns 0 at once. The RSSI value arrives later through the listener.
        BLEToolManager.getInstance().getTool().readRssi(mMac, new BleReadRssiResponse() {
            @Override
            public void onResponse(int code, Integer rssi) {
                if (listener != null) {
                    // code 0 means the read succeeded
                    listener.onResult(code == 0, rssi);
                }
            }
        });
        return 0;
    }

    @Override
    public void otaDevice(BleOtaParam otaParam, ActionOtaResponse actionOtaResponse) {
        mBleOtaParam = otaParam;
        this.actionOtaResponse = actionOtaResponse;
        // Arms the first step timeout before reporting readiness. Later steps refresh it through
        // onOtaPercentUpdate.
        mHandler.sendEmptyMessageDelayed(WHAT_OTA_PER_STEP_TIMEOUT, TIME_OTA_STEP_TIMEOUT);
        // Reports ready with version -1 straight away, without contacting the device.
        onOtaReady(-1);
    }

    @Override
    public void registerTransferListener(OnBleDataTransferListener onBleDataTransferListener) {
        // Null and already registered listeners are ignored, so each listener is notified once per
        // report.
        if (onBleDataTransferListener != null && !transferListenerList.contains(onBleDataTransferListener)) {
            transferListenerList.add(onBleDataTransferListener);
        }
    }

    @Override
    public void unregisterTransferListener(OnBleDataTransferListener onBleDataTransferListener) {
        if (onBleDataTransferListener != null) {
            transferListenerList.remove(onBleDataTransferListener);
        }
    }

    /**
     * Stores the device's keys in securityRaw for later steps, then copies the reported fields
     * into the DeviceInfoRsp given to the caller.
     */
    public void superFetchDeviceInfoRetSuccess(DeviceInfoRep infoRep) {
        securityRaw.newAuthKey = infoRep.newAuthKey;
        securityRaw.srand = infoRep.srand;
        securityRaw.authKey = infoRep.authKey;
        DeviceInfoRsp infoRsp = new DeviceInfoRsp();
        infoRsp.deviceVersion = infoRep.deviceVersion;
        infoRsp.protocolVersion = infoRep.protocolVersion;
        infoRsp.flag = infoRep.flag;
        infoRsp.isBind = infoRep.isBind;
        infoRsp.newAuthKey = infoRep.newAuthKey;
        infoRsp.hardwareVersion = infoRep.hardwareVersion;
        infoRsp.authKey = infoRep.authKey;
        infoRsp.devId = infoRep.devId;
        infoRsp.mcuVersion = infoRep.mcuVersion;
        infoRsp.mcuHardVersion = infoRep.mcuHardVersion;
        infoRsp.needBeaconKey = infoRep.needBeaconKey;
        //结束超时请求
        mHandler.removeMessages(WHAT_DEVICE_INFO_TIMEOUT);
        // The pending timeout was removed first, so it cannot also report an error after this
        // result.
        if (deviceInfoRepActionResponse != null) {
            deviceInfoRepActionResponse.onSuccess(infoRsp);
        }
    }

    public void superFetchDeviceInfoRetError(int code, String msg) {
        //结束超时请求
        mHandler.removeMessages(WHAT_DEVICE_INFO_TIMEOUT);
        if (deviceInfoRepActionResponse != null) {
            deviceInfoRepActionResponse.onError(code, msg);
        }
    }
    public void superPairDeviceSuccess(PairRsp pairRep) {
        //结束超时请求
        mHandler.removeMessages(WHAT_DEVICE_PAIR_TIMEOUT);
        if (pairRepActionResponse != null) {
            pairRepActionResponse.onSuccess(pairRep);
        }
    }

    public void superPairDeviceError(int code, String msg) {
        //结束超时请求
        mHandler.removeMessages(WHAT_DEVICE_PAIR_TIMEOUT);
        if (pairRepActionResponse != null) {
            pairRepActionResponse.onError(code, msg);
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Each timeout routes through the same error method a subclass would call, so that method
        // clears the message and notifies the stored callback.
        switch (msg.what) {
            case WHAT_DEVICE_INFO_TIMEOUT:
                superFetchDeviceInfoRetError(205205, "FETCH_DEVICE_INFO_TIMEOUT");
                break;
            case WHAT_DEVICE_PAIR_TIMEOUT:
                superPairDeviceError(205213, "DEVICE_PAIR_ERROR");
                break;
            case WHAT_OTA_PER_STEP_TIMEOUT:
                onOtaError(205215, "WHAT_OTA_PER_STEP_TIMEOUT");
                break;
            case WHAT_DATA_CHANNEL_V4_TIMEOUT:
                onDataChannelError(205107, "TIMEOUT");
                break;
            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }

    @Override
    public void onConnectSuccess(String mac, int MTU) {
        // Subtracts the 3-byte ATT header. A negotiated MTU of 23 leaves 20, and 185 leaves 182.
        mGattMTU = MTU - 3;
        // Resets the sequence counter kept for this delegate's mac, so the new session starts
        // numbering afresh.
        AckSnHolder.getInstance().resetSn(mMac);
        if (connectActionResponse != null) {
            connectActionResponse.onSuccess(mac);
        }
    }


    @Override
    public void onConnectError(int errorCode, String errorMsg) {
        if (connectActionResponse != null) {
            connectActionResponse.onError(errorCode, errorMsg);
        }
    }

    @Override
    public void onStatusChanged(String mac, String status) {
        if (onBleConnectStatusChangeListener != null) {
            onBleConnectStatusChangeListener.onStatusChanged(mac, status);
        }
    }


    /**
     * Null or empty payloads are dropped before any listener sees them.
     */
    public void notifyDataTransferReport(byte[] value) {
        if (value == null || value.length == 0) return;

        synchronized (transferListenerList) {
            //迅速拷贝到一个新的集合中,外部可能对新的集合操作
            List<OnBleDataTransferListener> newListenerList = new ArrayList<>(transferListenerList);

            // Listeners run synchronously on the caller's thread while the lock on the list is
            // held.
            for (OnBleDataTransferListener dataTransferReport : newListenerList) {
                dataTransferReport.onReceive(value);
            }
        }
    }

    /**
     * 当出现错误时 都必须释放超时相关
     */
    public void onOtaError(int code, String msg) {
        mHandler.removeMessages(WHAT_OTA_PER_STEP_TIMEOUT);
        if (actionOtaResponse != null) {
            actionOtaResponse.onOtaError(code, msg);
        }
    }

    /**
     * Leaves the step timeout running until a percent update, success or error.
     */
    public void onOtaReady(int version) {
        if (actionOtaResponse != null) {
            actionOtaResponse.onOtaReady(version);
        }
    }

    public void onOtaPercentUpdate(int percent) {
        //ota percent 时刷新超时
        mHandler.removeMessages(WHAT_OTA_PER_STEP_TIMEOUT);
        // Restarts the step timeout on every call, repeats included, so the timeout measures
        // silence between updates rather than total OTA time.
        mHandler.sendEmptyMessageDelayed(WHAT_OTA_PER_STEP_TIMEOUT, TIME_OTA_STEP_TIMEOUT);
        //过滤重复百分比
        if (lastPercent != percent) {
            // lastPercent starts at 0, so updates 0, 5, 5, 10 forward only 5 and 10.
            lastPercent = percent;
            if (actionOtaResponse != null) {
                actionOtaResponse.onOtaPercent(percent);
            }
        }
    }

    public void onOtaSuccess(int version) {
        mHandler.removeMessages(WHAT_OTA_PER_STEP_TIMEOUT);
        if (actionOtaResponse != null) {
            actionOtaResponse.onOtaSuccess(version);
        }
    }

    /**
     * 当出现错误时 都必须释放超时相关
     */
    public void onDataChannelError(int code, String msg) {
        mHandler.removeMessages(WHAT_DATA_CHANNEL_V4_TIMEOUT);
        if(mDataChannelListener != null) {
            mDataChannelListener.onFail(code , msg);
            // Cleared after notifying, so a listener passed to setDataChannelListener gets at most
            // one result and a later timeout finds nothing to notify.
            mDataChannelListener = null;
        }
    }

    public void setDataChannelListener(DataChannelListener listener){
        mDataChannelListener = listener;
    }

    public void onDataChannelSuccess(String name) {
        mHandler.removeMessages(WHAT_DATA_CHANNEL_V4_TIMEOUT);
        if(mDataChannelListener != null) {
            mDataChannelListener.onSuccess(name);
            mDataChannelListener = null;
        }
    }

    public void superUploadBleDps(int dataId, int dataType, BLEDpResponseBean dpResponse) {
        // Delegates with deviceDataId set to -1.
        superUploadBleDps(-1, dataId, dataType, dpResponse);
    }

    public void superUploadBleDps(int deviceDataId, int dataId, int dataType, BLEDpResponseBean dpResponse) {
        // Without a registered listener the dp report is dropped.
        if (onBleDpsReceiveListener != null) {
            BleDps bleDps = new BleDps(deviceDataId, dataId, dataType, dpResponse);
            onBleDpsReceiveListener.onDpsUpload(bleDps);
        }
    }
    
    @Override
    public boolean needCloudAuthKey() {
        return false;
    }

}
