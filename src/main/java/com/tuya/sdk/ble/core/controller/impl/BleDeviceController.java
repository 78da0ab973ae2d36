/*
 * Drives a single Bluetooth LE device through connection, first-time pairing with cloud
 * registration, data-point publishing and querying, firmware upgrade, and unbind or factory reset.
 * A protocol delegate chosen by device type does the radio work, and cloud calls go through
 * BLEBusiness and ModuleBusiness. Activation runs connectDevice, then an optional cloud auth key,
 * fetchDeviceInfoRet, registerDevice, activateDevice, getDeviceDetail and pairDevice. Reconnection
 * skips the cloud and runs connectDevice, fetchDeviceInfoRet() and pairDevice. Every failure goes
 * through onErrorPrint, which disconnects, deletes a just-registered cloud device and notifies
 * listeners. The callbacks share mStatus, controllerBean and newRegisterDevice, and
 * setControllerBean must run before any call that uses tuyaProtocol.
 */
package com.tuya.sdk.ble.core.controller.impl;

import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.BusinessLog;
import com.tuya.sdk.ble.core.GattCode;
import com.tuya.sdk.ble.core.analysis.BleAnalysisLogUtil;
import com.tuya.sdk.ble.core.analysis.BleConfigStatHelper;
import com.tuya.sdk.ble.core.analysis.BleConnectStatHelper;
import com.tuya.sdk.ble.core.analysis.BleOtaStatHelper;
import com.tuya.sdk.ble.core.bean.BLEActiveBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.bean.BLERegisterBean;
import com.tuya.sdk.ble.core.business.BLEBusiness;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.connect.DpsCache;
import com.tuya.sdk.ble.core.connect.DpsSender;
import com.tuya.sdk.ble.core.connect.IConnectController;
import com.tuya.sdk.ble.core.connect.bean.AuthKeyBean;
import com.tuya.sdk.ble.core.controller.bean.ControllerBean;
import com.tuya.sdk.ble.core.controller.helper.OtaHelper;
import com.tuya.sdk.ble.core.event.BLEEventSender;
import com.tuya.sdk.config.event.ConfigEventSender;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.sdk.ble.core.protocol.ITuyaBleFlow;
import com.tuya.sdk.ble.core.protocol.P1NormalProtocolDelegate;
import com.tuya.sdk.ble.core.protocol.P1SecurityProtocolDelegate;
import com.tuya.sdk.ble.core.protocol.P2SecurityProtocolDelegate;
import com.tuya.sdk.ble.core.protocol.P4SecurityProtocolDelegate;
import com.tuya.sdk.ble.core.protocol.api.OnBleDeviceRequestListener;
import com.tuya.sdk.ble.core.protocol.api.OnBleDpsReceiveListener;
import com.tuya.sdk.ble.core.protocol.entity.BleDps;
import com.tuya.sdk.ble.core.protocol.entity.DevRequest;
import com.tuya.sdk.ble.core.protocol.entity.DeviceInfoRsp;
import com.tuya.sdk.ble.core.protocol.entity.InputParam;
import com.tuya.sdk.ble.core.protocol.entity.PairParam;
import com.tuya.sdk.ble.core.protocol.entity.PairRsp;
import com.tuya.sdk.ble.core.response.OnBleConfigListener;
import com.tuya.sdk.ble.core.utils.DataKV;
import com.tuya.sdk.ble.service.api.ActionResponse;
import com.tuya.sdk.ble.service.api.OnBleConnectStatusChangeListener;
import com.tuya.sdk.blelib.utils.StringUtils;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.ConfigErrorBean;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * description 蓝牙设备控制器
 */
public class BleDeviceController implements IConnectController, Handler.Callback {
    public static final String TAG = "tyble_BleDeviceController";
    public static final String TIMEOUT_KEY = "timeout"; // 超时
    public static final int STATUS_CONFIG_READY = 0; // 准备配网：
    public static final int STATUS_CONFIG_CONNECT_ING = 1; // 连接中
    public static final int STATUS_CONFIG_CONNECT_SUCCESS = 2; // 已连接
    public static final int STATUS_CONFIG_CONNECT_FAIL = 3; // 配网错误
    public static final int STATUS_CONFIG_PAIR_ING = 4; // 配网中
    public static final long TIME_CONFIG_TIME_OUT = 60000; //配网超时时间
    /**
     * Copy-on-write list, so a listener can be added while notify methods are iterating over their
     * own snapshot copies.
     */
    public final List<OnBleConfigListener> listenerList = new CopyOnWriteArrayList();
    /**
     * Holds the device's identity, keys and versions; the pairing callbacks fill and update it as
     * the flow advances.
     */
    public ControllerBean controllerBean;
    /**
     * Non-null only while an upgrade is in progress; both OTA outcome callbacks reset it to null,
     * and sendDps refuses to publish while it is running.
     */
    public OtaHelper otaHelper;
    /**
     * Created once by generateProtocolDelegateAddRegister; null until setControllerBean is called,
     * so most public methods depend on that call having happened first.
     */
    public ITuyaBleFlow tuyaProtocol;
    public BLEBusiness mBusiness;
    public DpsCache dpsCache;
    /**
     * Bound to the main looper with this class as callback, so timeout and OTA messages are
     * handled in handleMessage on the main thread.
     */
    public SafeHandler mHandler = new SafeHandler(Looper.getMainLooper(), this);
    /**
     * 当前的状态
     */
    public AtomicInteger mStatus = new AtomicInteger(STATUS_CONFIG_READY);
    /**
     * 这个时间是通信的时候
     */
    public long activeValue = 0;
    /**
     * 注册新设备 这里是新设备，还是旧设备
     * 如果在注册后配网超时/错误 那么删除该设备
     */
    public boolean newRegisterDevice = false;
    /**
     * Filled when the cloud answers with a business error code, attached to the next listener
     * onError call, and then cleared in notifyConfigError.
     */
    public ConfigErrorBean configErrorBean = null;
    /**
     * protocol 连接监听
     */
    public OnBleConnectStatusChangeListener onBleConnectStatusChangeListener = new OnBleConnectStatusChangeListener() {
        // Both DISCONNECT and CONNECT_BREAK reach listeners as CONNECT_BREAK; checkBLEState runs
        // first so a stale connected status is turned into a failure.
        @Override
        public void onStatusChanged(String devId, String status) {
            if ("DISCONNECT".equals(status) || "CONNECT_BREAK".equals(status)) {
                checkBLEState();
                notifyConnect("CONNECT_BREAK");
            } else {
                notifyConnect(status);
            }
        }
    };
    /**
     * protocol dps监听
     */
    public OnBleDpsReceiveListener onBleDpsReceiveListener = new OnBleDpsReceiveListener() {
        @Override
        public void onDpsUpload(BleDps bleDps) {
            updateDpsStatus(bleDps);

        }
    };
    /**
     * protocol device request监听
     */
    public OnBleDeviceRequestListener onBleDeviceRequestListener = new OnBleDeviceRequestListener() {
        @Override
        public void onRequest(DevRequest devRequest) {
            // Only request codes 0 and 1 trigger a cloud time lookup; any other device request is
            // ignored here.
            if (devRequest.getDr_code() == 0 || devRequest.getDr_code() == 1) {
                requestTime(devRequest);
            }
        }
    };

    public BleDeviceController() {
        // Only the cloud helper and dp cache are built here; the protocol delegate needs the
        // controller bean and is created in setControllerBean.
        init();
    }

    @Override
    public void connectOrRegisterDevice() {

    }

    @Override
    public boolean isPaired() {
        // Re-checks the physical link first, so a status left at connected after the link dropped
        // is demoted to failed before being compared.
        checkBLEState();
        return mStatus.get() == STATUS_CONFIG_CONNECT_SUCCESS;
    }

    @Override
    public int getDeviceNetStatus() {
        return -1;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public void queryDps(List<String> switchDpList, IResultCallback iControlCallback) {
        List<Integer> switchDpIntList = new ArrayList<>();
        // Ids are parsed in order; the first entry that is not an integer ends the loop, and any
        // ids already converted are still queried.
        if (switchDpList != null) {
            try {
                if (switchDpList.size() > 0) {
                    for (String s : switchDpList) {
                        switchDpIntList.add(Integer.valueOf(s));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null or empty input sends an empty id list to the delegate.
        DpsSender.QueryDp queryDp = new DpsSender.QueryDp();
        queryDp.dpIdList = switchDpIntList;
        tuyaProtocol.queryDps(queryDp, new ActionResponse<Boolean>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (iControlCallback != null)
                    iControlCallback.onError(String.valueOf(errorCode), errorMsg);
            }

            @Override
            public void onSuccess(Boolean success) {
                if (iControlCallback != null)
                    iControlCallback.onSuccess();
            }
        });
    }

    @Override
    public void stopConfig() {
    }

    @Override
    public boolean isInConfig() {
        // True in both connecting and pairing states; cloud callbacks use it to drop results that
        // arrive after the flow has already ended.
        return mStatus.get() == STATUS_CONFIG_CONNECT_ING || mStatus.get() == STATUS_CONFIG_PAIR_ING;
    }

    @Override
    public void stopDataChannel() {
        tuyaProtocol.stopDataChannel();
    }

    @Override
    public void disconnectDevice() {
        // Disconnect is ignored during pairing so an in-flight activation is not cut off.
        if (mStatus.get() == STATUS_CONFIG_PAIR_ING) {
            return;
        }
        // Clearing directly first keeps notifyConfigError from rewriting this error code into the
        // direct-connection one.
        controllerBean.directly = false;
        onErrorPrint(207, false);
    }

    @Override
    public void uploadCache() {
        dpsCache.uploadCache();
    }

    @Override
    public void registerBleActivatorListener(OnBleConfigListener listener) {
        // Null listeners and duplicates are skipped, so each listener is notified at most once per
        // event.
        if (listener != null && !listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    @Override
    public void registerBleConfigListener(OnBleConfigListener listener) {
        // 暂时没有使用
    }

    @Override
    public void setInfo(boolean addToCloud, boolean mainVersion, String authKey, int debug, String productId, String uuid, String lastConfigTime, String homeId, String configExts, boolean isShare, boolean newApi, Map<String, Object> params) {
        // 暂时没使用。
    }

    @Override
    public void sendDps(String devId, String protocolMsg, IResultCallback iControlCallback) {
        saveConfigLog("[publish] dps = " + protocolMsg);
        // iControlCallback is invoked without a null check on every path here, so callers must
        // pass one.
        if (otaHelper != null && otaHelper.isRunning()) {
            iControlCallback.onError("error", "now is upgrade ota");
            saveConfigLog("[send][error]now is upgrade ota");
            return;
        }
        DpsSender.Combine queryDp = DpsSender.combineSendDps(devId, protocolMsg);
        // combineSendDps yields null lists or no ids when the message cannot be turned into data
        // points; nothing is sent then.
        if (queryDp.dpIdList == null || queryDp.dpTypeList == null || queryDp.valueList == null || queryDp.dpIdList.size() == 0) {
            saveConfigLog("[publish]no dps or dps is invalid");
            iControlCallback.onError("error", "no dps or dps is invalid");
            return;
        }
        tuyaProtocol.publishDps(queryDp, new ActionResponse<Boolean>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                saveConfigLog("[publish] error " + errorMsg);
                iControlCallback.onError("error", errorMsg);
            }

            @Override
            public void onSuccess(Boolean data) {
                saveConfigLog("[publish] onSuccess ");
                iControlCallback.onSuccess();
            }
        });
        // Stamped when the publish is issued, not when it completes, so activeValue reflects the
        // last communication attempt.
        activeValue = System.currentTimeMillis();
    }

    @Override
    public void stopActivator() {
        onErrorPrint(113, true);
    }

    @Override
    public void resetFactory(IResultCallback iControlCallback) {
        // Reset is ignored while pairing; the response wrapper tears the controller down after the
        // delegate reports back.
        if (mStatus.get() == STATUS_CONFIG_PAIR_ING) {
            return;
        }
        tuyaProtocol.resetDevice(getUnbindOrResetResponse("resetDevice", iControlCallback));
    }

    @Override
    public void activator() {
        saveConfigLog("activator() called  address = " + controllerBean.address + ",isDirectly = " + controllerBean.directly);
        if (TextUtils.isEmpty(controllerBean.address)) {
            return;
        }
        if (mStatus.get() == STATUS_CONFIG_PAIR_ING) {
            return;
        }
        // If the link is already up and marked connected, success is reported straight away with
        // active=true, and no new connection is made.
        if (mStatus.get() == STATUS_CONFIG_CONNECT_SUCCESS && isBLEConnected()) {
            notifyConfigSuccess(true);
            return;
        }
        BleConfigStatHelper.INSTANCE.configStatStart(controllerBean.uuid,
                controllerBean.deviceType != 100);
        mStatus.set(STATUS_CONFIG_PAIR_ING);
        connectDevice(new ActionResponse<String>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                activeValue = System.currentTimeMillis();
                BleDeviceController.this.onErrorPrint(errorCode, errorMsg, true);
            }

            @Override
            public void onSuccess(String data) {
                activeValue = System.currentTimeMillis();
                // Some delegates need an encrypted auth key from the cloud before device info can
                // be read; the others fetch device info without a random value.
                if (tuyaProtocol.needCloudAuthKey()) {
                    requestAuthKey();
                } else {
                    fetchDeviceInfoRet(null);
                }
            }
        });
    }

    @Override
    public void connect() {
        saveConfigLog("connect() called  address = " + controllerBean.address + ",isDirectly = " + controllerBean.directly);
        if (TextUtils.isEmpty(controllerBean.address)) {
            return;
        }
        // Only a connect already in progress blocks a new one; a pairing state does not.
        if (mStatus.get() == STATUS_CONFIG_CONNECT_ING) {
            return;
        }
        if (mStatus.get() == STATUS_CONFIG_CONNECT_SUCCESS && isBLEConnected()) {
            notifyConfigSuccess(false);
            return;
        }
        // Reconnection supplies only the stored login key; the server auth key and random used
        // during activation are passed as null.
        tuyaProtocol.setSecurityRawKey(controllerBean.loginKey, null, null);
        BleConnectStatHelper.INSTANCE.connectStatStart(controllerBean.uuid, controllerBean.deviceType != 100, controllerBean.directly);
        mStatus.set(STATUS_CONFIG_CONNECT_ING);
        connectDevice(new ActionResponse<String>() {

            @Override
            public void onError(int errorCode, String errorMsg) {
                activeValue = System.currentTimeMillis();
                onErrorPrint(errorCode, errorMsg, false);
            }

            @Override
            public void onSuccess(String data) {
                activeValue = System.currentTimeMillis();
                fetchDeviceInfoRet();
            }
        });
    }

    @Override
    public void unbindDevice(IResultCallback iControlCallback) {
        if (mStatus.get() == STATUS_CONFIG_PAIR_ING) {
            return;
        }
        tuyaProtocol.unbindDevice(getUnbindOrResetResponse("unbindDevice", iControlCallback));
    }

    @Override
    public void deviceFirmwareUpgrade(String path, int upgradeType, String version, OnBleUpgradeListener onBleUpgradeListener) {
        // Builds a new helper on each call, replacing any previous reference; the handler lets it
        // receive messages routed through handleMessage.
        otaHelper = new OtaHelper.Builder().withHandler(mHandler).withTuyaProtocol(tuyaProtocol).withProductId(controllerBean.productId)
                .withType(upgradeType).withFirmwareVersion(version).withBinPackagePath(path).withOnUpgradeListener(onBleUpgradeListener)
                .withOnOtaHelperCallback(new OtaHelper.OnOtaHelperCallback() {
                    @Override
                    public void onReady(int step) {
                        BleOtaStatHelper.getInstance().otaStatStart(controllerBean.devId,
                                controllerBean.deviceType, upgradeType, step);
                    }

                    @Override
                    public void onFailure(String errorMsg, long size, String firmwareVersion) {
                        BusinessLog.mInstance.saveUpgradeLog(controllerBean.address, "upgradeFail()  errorMsg:" + errorMsg + ", size:" + size + ", version:" + firmwareVersion);
                        tuyaProtocol.disconnectBleConnectAction();
                        checkBLEState();
                        BleOtaStatHelper.getInstance().otaStatFail(controllerBean.devId,
                                controllerBean.productId, errorMsg, size, firmwareVersion);
                        // Clearing the helper here lets sendDps publish again after a failed
                        // upgrade.
                        otaHelper = null;
                    }

                    @Override
                    public void onSuccess(long size, String firmwareVersion) {
                        BusinessLog.mInstance.saveUpgradeLog(controllerBean.address, "upgradeSuccess");
                        // A firmware upgrade records the new device version and drops the link; an
                        // MCU upgrade records the MCU version and keeps the connection. Both then
                        // push versions to the cloud.
                        if (upgradeType == 0) { // 固件升级
                            controllerBean.dv = firmwareVersion;
                            tuyaProtocol.disconnectBleConnectAction();
                            checkBLEState();
                        } else if (upgradeType == 1) { // mcu升级
                            controllerBean.mv = firmwareVersion;
                        }
                        updateDeviceInfo();
                        BleOtaStatHelper.getInstance().otaStatSuccess(controllerBean.devId,
                                controllerBean.productId, size, firmwareVersion);
                        otaHelper = null;
                    }
                }).build();
        otaHelper.start();
    }

    @Override
    public void publishTransferData(byte[] rawData, IResultCallback iControlCallback) {
        // Null and zero-length payloads are rejected locally; the callback is optional on this
        // path.
        if (rawData == null || rawData.length == 0) {
            if (iControlCallback != null) {
                iControlCallback.onError("error", "data is empty");
            }
            return;
        }
        tuyaProtocol.publishTransferData(rawData, iControlCallback);
    }

    @Override
    public void registerTransferListener(OnBleDataTransferListener listener) {
        tuyaProtocol.registerTransferListener(listener);
    }

    @Override
    public void unregisterTransferListener(OnBleDataTransferListener listener) {
        tuyaProtocol.unregisterTransferListener(listener);
    }

    @Override
    public BLEDpResponseBean getAllDpBLEDpResponseBean() {
        return dpsCache.getAllDpBLEDpResponseBean();
    }

    private void generateProtocolDelegateAddRegister() {
        // Runs at most once; later setControllerBean calls keep the existing delegate even if the
        // new bean has another device type.
        if (tuyaProtocol != null) {
            return;
        }
        // Example: deviceType 400 selects P4SecurityProtocolDelegate, 100 selects
        // P1NormalProtocolDelegate, and any value not listed, such as 200, falls to
        // P2SecurityProtocolDelegate.
        switch (controllerBean.deviceType) {
            case 102:
                tuyaProtocol = new P1SecurityProtocolDelegate(controllerBean.address);
                break;
            case 100:
                tuyaProtocol = new P1NormalProtocolDelegate(controllerBean.address);
                break;
            case 400:
                tuyaProtocol = new P4SecurityProtocolDelegate(controllerBean.address);
                break;
            default:
                tuyaProtocol = new P2SecurityProtocolDelegate(controllerBean.address);
                break;
        }
        // Listeners are registered once with the delegate, so connection, dp and request events
        // all come back through this controller's fields.
        tuyaProtocol.registerConnectStatusListener(onBleConnectStatusChangeListener);
        tuyaProtocol.registerDpsReceiveListener(onBleDpsReceiveListener);
        tuyaProtocol.registerDeviceRequestListener(onBleDeviceRequestListener);
    }

    @Override
    public void setControllerBean(ControllerBean controllerBean) {
        this.controllerBean = controllerBean;
        generateProtocolDelegateAddRegister();
    }

    private void init() {
        mBusiness = new BLEBusiness();
        dpsCache = new DpsCache(mHandler);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        saveConfigLog("handleMessage: msg.what = " + msg.what + ", codeMsg = " + GattCode.getCodeMsg(msg.what));
        switch (msg.what) {
            // Message 111 is the timeout scheduled in connectDevice; if it arrives before success
            // or failure removes it, the flow fails as an activation error.
            case 111:
                onErrorPrint(msg.what, true);
                break;
            // These two codes are forwarded to the running OTA helper and dropped if no upgrade is
            // active.
            case 302:
            case 303:
                if (otaHelper != null) {
                    otaHelper.handlerCallback(msg.what);
                }
                break;
            case 300:
                // Dp reports posted by DpsCache carry a Result whose object is forwarded as a
                // string to the event bus.
                Result result = (Result) msg.obj;
                notifyDpStatusReport(String.valueOf(result.getObj()));
                break;
        }
        // Returns false, so the message is also handed to the Handler's own handleMessage after
        // this callback.
        return false;
    }

    // 通知连接状态
    private void notifyConnect(String status) {
        // Listeners are called on a snapshot copy, so one that unregisters or registers during the
        // callback does not disturb this loop.
        synchronized (listenerList) {
            List<OnBleConfigListener> list = new ArrayList<>(listenerList);
            for (OnBleConfigListener l : list) {
                l.onConnectStatusChanged(controllerBean.devId, status);
            }
        }
    }

    // 连接成功，返回token 需要保存起来
    private void activateDevice(boolean hasBind, boolean needBeaconKey) {
        // Clears any cloud error left from the auth-key step so only an error from this activation
        // is reported.
        configErrorBean = null;
        mBusiness.bleActive(controllerBean.newAuthKey, controllerBean.devId, controllerBean.authKey, controllerBean.productId,
                controllerBean.pv, controllerBean.dv, controllerBean.mv, controllerBean.isShare, needBeaconKey, new Business.ResultListener<BLEActiveBean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, BLEActiveBean bleActiveBean, String s) {
                        saveConfigLog("[active]error msg " + businessResponse.getErrorMsg());
                        // When the cloud no longer knows the reused device id, the old id is
                        // cleared and the device registers as new; clearing first stops
                        // registerDevice from reusing the id and looping back here.
                        if (TextUtils.equals(businessResponse.getErrorCode(), "NOT_EXISTS") || TextUtils.equals(businessResponse.getErrorCode(), "DEVICE_HAS_RESET_FACTORY")) {
                            if (!TextUtils.isEmpty(controllerBean.oldDevId)) {
                                controllerBean.oldDevId = "";
                                registerDevice(hasBind, needBeaconKey);
                                return;
                            }
                        }
                        onErrorPrint(105, businessResponse.getErrorCode(), true);
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, BLEActiveBean bleActiveBean, String s) {
                        // If the flow ended while the request was in flight, such as after a
                        // timeout, the late answer is ignored.
                        if (!isInConfig()) {
                            return;
                        }
                        if (!TextUtils.isEmpty(bleActiveBean.getErrorCode())) {
                            configErrorBean = new ConfigErrorBean();
                            configErrorBean.devId = bleActiveBean.getDevId();
                            configErrorBean.errorCode = bleActiveBean.getErrorCode();
                            configErrorBean.errorMsg = bleActiveBean.getErrorMsg();
                            configErrorBean.iconUrl = bleActiveBean.getIconUrl();
                            configErrorBean.name = bleActiveBean.getName();
                            if (TextUtils.equals("GUEST_NOT_SUPPORT_STRONG_BIND", bleActiveBean.getErrorCode())) {
                                onErrorPrint(124, true);
                            } else
                                onErrorPrint(114, true);
                        } else {
                            // Only the first six characters of the cloud local key become the
                            // login key that pairDevice sends to the device.
                            String localKey = bleActiveBean.getLocalKey().substring(0, 6);
                            saveConfigLog("[active] active mLoginKey " + localKey);
                            controllerBean.loginKey = localKey;
                            // Marks the device as created in this run, so any later failure before
                            // pairing completes deletes it from the cloud.
                            newRegisterDevice = true;
                            BleAnalysisLogUtil.activeEventRecord(controllerBean.devId);
                            getDeviceDetail(needBeaconKey, bleActiveBean.getBeaconKey());
                        }
                    }
                });
    }

    private void checkBLEState() {
        // Only a controller that believes it is connected is checked. A lost link reports 209 to
        // listeners without disconnecting or deleting the device.
        if (mStatus.get() == STATUS_CONFIG_CONNECT_SUCCESS) {
            if (!isBLEConnected()) {
                controllerBean.directly = false;
                notifyConfigError(209, GattCode.getCodeMsg(209), false);
            }
        }
    }

    /**
     * 向云端获取 authKey
     */
    private void requestAuthKey() {
        mBusiness.getAuthKeyByUUID(controllerBean.uuid, new Business.ResultListener<AuthKeyBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, AuthKeyBean authKeyBean, String s) {
                // Clears any earlier key so it cannot be reused on a later attempt.
                controllerBean.serverAuthKey = "";
                onErrorPrint(110, businessResponse.getErrorCode(), true);
                saveConfigLog("[getAuthKey]onFailure() called with: businessResponse = [" + businessResponse.getErrorCode() + "], s = [" + businessResponse.getErrorMsg() + "]");
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, AuthKeyBean authKeyBean, String s) {
                saveConfigLog("onSuccess() called with: businessResponse = [" + businessResponse + "], s = [" + authKeyBean + "], s2 = [" + s + "]");
                if (!isInConfig()) {
                    return;
                }
                if (!TextUtils.isEmpty(authKeyBean.getErrorCode())) {
                    configErrorBean = new ConfigErrorBean();
                    configErrorBean.devId = authKeyBean.getDevId();
                    configErrorBean.errorCode = authKeyBean.getErrorCode();
                    configErrorBean.errorMsg = authKeyBean.getErrorMsg();
                    configErrorBean.iconUrl = authKeyBean.getIconUrl();
                    configErrorBean.name = authKeyBean.getName();
                    if (TextUtils.equals("GUEST_NOT_SUPPORT_STRONG_BIND", authKeyBean.getErrorCode())) {
                        onErrorPrint(124, true);
                    } else {
                        onErrorPrint(114, true);
                    }
                } else {
                    // The encrypted key and the random returned with it are both handed on to
                    // fetchDeviceInfoRet, which passes them to the delegate before reading device
                    // info.
                    controllerBean.serverAuthKey = authKeyBean.encryptedAuthKey;
                    fetchDeviceInfoRet(authKeyBean.random);
                }
            }
        });
    }

    /**
     * 获取 device info
     *
     * @param saveRandom 随机数
     */
    private void fetchDeviceInfoRet(String saveRandom) {
        // The keys must be set before fetching, since the delegate needs them to carry out the
        // exchange that returns the device info.
        tuyaProtocol.setSecurityRawKey(controllerBean.loginKey, controllerBean.serverAuthKey, saveRandom);
        InputParam inputParam = new InputParam();
        inputParam.uuid = controllerBean.uuid;
        tuyaProtocol.fetchDeviceInfoRet(inputParam, new ActionResponse<DeviceInfoRsp>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                onErrorPrint(errorCode, errorMsg, true);
            }

            @Override
            public void onSuccess(DeviceInfoRsp data) {
                // A device already bound elsewhere is accepted only in the share case; otherwise
                // activation fails with 125.
                if (data.isBind && !controllerBean.isShare) {
                    onErrorPrint(125, true);
                    return;
                }
                saveDeviceInfoRep(data);
                registerDevice(data.isBind, data.needBeaconKey);
            }
        });
    }

    /**
     * 向云端注册设备
     */
    private void registerDevice(boolean hasBind, boolean needBeaconKey) {
        // 如果是重新配网的设备，也不需要经过注册
        if (!TextUtils.isEmpty(controllerBean.oldDevId)) {
            // Reusing the device id the device reported skips cloud registration and goes straight
            // to activation.
            controllerBean.devId = controllerBean.oldDevId;
            activateDevice(hasBind, needBeaconKey);
            return;
        }
        // 如果设备已经被们别人绑定了，是分享，也不需要注册
        if (controllerBean.isShare && hasBind) {
            activateDevice(true, needBeaconKey);
            return;
        }
        mBusiness.bleRegister(controllerBean.newAuthKey, controllerBean.uuid, controllerBean.authKey, controllerBean.productId, controllerBean.address, new Business.ResultListener<BLERegisterBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, BLERegisterBean bleRegisterBean, String s) {
                saveConfigLog("[register]error msg " + businessResponse.getErrorMsg());
                onErrorPrint(103, businessResponse.getErrorCode(), true);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, BLERegisterBean bleRegisterBean, String s) {
                saveConfigLog("[register]onSuccess devId =  " + bleRegisterBean.getDevId());
                // A late registration result after the flow ended is dropped, and no devId is
                // stored.
                if (!isInConfig()) {
                    return;
                }
                controllerBean.devId = bleRegisterBean.getDevId();
                activateDevice(hasBind, needBeaconKey);
            }
        });
    }

    /**
     * Copies the device-reported versions and keys into the bean. The reported devId becomes
     * oldDevId, which registerDevice then reuses instead of registering again.
     */
    private void saveDeviceInfoRep(DeviceInfoRsp data) {
        controllerBean.dv = data.deviceVersion;
        controllerBean.pv = data.protocolVersion;
        controllerBean.authKey = data.authKey;
        controllerBean.oldDevId = data.devId;
        controllerBean.mv = data.mcuVersion;
        controllerBean.newAuthKey = data.newAuthKey;
    }

    private boolean isBLEConnected() {
        // Asks the delegate for the physical GATT state; any state other than connected counts as
        // disconnected.
        return tuyaProtocol.getBlePhyConnectStatus() == BluetoothProfile.STATE_CONNECTED;
    }

    private void updateDpsStatus(BleDps bleDps) {
        // DpsCache stores the values and reports changes back through the handler as message 300.
        dpsCache.updateDpStatus(bleDps.getType(), bleDps.getFlag(), bleDps.getTime(), bleDps.getDpResponseBean());
    }

    private void getDeviceDetail(final boolean needBeaconKey, final String beaconKey) {
        ModuleBusiness.INSTANCE.queryDev(controllerBean.devId, new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onError(String code, String error) {
                // Any failure to read the device from the cloud aborts with 116, and the
                // just-registered device is deleted.
                onErrorPrint(116, true);
            }

            @Override
            public void onSuccess(DeviceBean result) {
                // The device name is optional; a null result still moves on to pairing.
                if (result != null) {
                    controllerBean.devName = result.name;
                }
                ConfigEventSender.deviceAdd(TuyaBleManager.INSTANCE.getHomeId(), controllerBean.devId);
                // reconnect is false here, so a successful pair reports through the activation
                // stats path.
                pairDevice(getPairParam(needBeaconKey, beaconKey, false));
            }
        });
    }

    /**
     * 向设备发送配对请求
     */
    private void pairDevice(PairParam pairParam) {
        tuyaProtocol.pairDevice(pairParam, new ActionResponse<PairRsp>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                onErrorPrint(errorCode, errorMsg, true);
            }

            @Override
            public void onSuccess(PairRsp data) {
                // A false bindStatus means the device refused pairing; that counts as error 107.
                if (data.bindStatus) {
                    controllerBean.isPaired = true;
                    // Clearing the flag before success keeps a later error from deleting a device
                    // that is now fully paired.
                    newRegisterDevice = false;
                    // Example: the connect path builds the param with reconnect=true, so this
                    // passes false and records connection stats; activation passes reconnect=false
                    // and records configuration stats.
                    notifyConfigSuccess(!pairParam.reconnect);
                    updateDeviceInfo();
                    syncDeviceAllDps();
                } else {
                    onErrorPrint(107, true);
                }
            }
        });
    }

    private ActionResponse<Boolean> getUnbindOrResetResponse(final String tag, final IResultCallback iControlCallback) {
        return new ActionResponse<Boolean>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // The caller's callback is used without a null check, so unbind and reset require
                // one.
                iControlCallback.onError(String.valueOf(errorCode), errorMsg);
                BleAnalysisLogUtil.removeEventRecord(controllerBean.devId, false, errorMsg);
                onDestroy();
            }

            @Override
            public void onSuccess(Boolean data) {
                iControlCallback.onSuccess();
                BleAnalysisLogUtil.removeEventRecord(controllerBean.devId, true, "");
                // On success teardown waits 2000 ms; on failure it runs at once.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onDestroy();
                    }
                }, 2000);
            }
        };
    }

    /**
     * 后台断开连接以及取消定时任务
     */
    private void onDestroy() {
        // Removes every pending message and runnable, including the activation timeout, before
        // disconnecting and reporting code 1 as a connection error.
        mHandler.removeCallbacksAndMessages(null);
        onErrorPrint(1, false);
    }

    private void notifyConfigSuccess(boolean active) {
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(controllerBean.devId);
        saveConfigLog("notifyConfigSuccess , listener size = " + listenerList.size());
        activeValue = System.currentTimeMillis();
        controllerBean.directly = false;
        // Removing the pending timeout keeps a finished flow from later being failed by message
        // 111.
        mHandler.removeMessages(111);
        mStatus.set(STATUS_CONFIG_CONNECT_SUCCESS);
        dpsCache.setDeviceId(controllerBean.address, controllerBean.devId);
        // The timestamp is stored under the uuid plus "_time" suffix in the DataKV store.
        DataKV.INSTANCE.saveUpdateTime(controllerBean.uuid + "_time", System.currentTimeMillis());
        if (active) {
            BleConfigStatHelper.INSTANCE.configStatSuccess(controllerBean.uuid, controllerBean.productId);
        } else {
            BleConnectStatHelper.INSTANCE.connectStatSuccess(controllerBean.uuid, controllerBean.productId);
        }
        synchronized (listenerList) {
            List<OnBleConfigListener> list = new ArrayList<>(listenerList);
            for (OnBleConfigListener l : list) {
                l.onConfigSuccess(controllerBean.uuid, deviceBean);
            }
            // Only the local snapshot is cleared; the registered listeners stay in listenerList.
            list.clear();
        }
    }

    /**
     * 断开连接并回调错误
     * 如果是新注册的设备，从云端删除
     */
    private void onErrorPrint(int code, String msg, boolean active) {
        //断开连接
        tuyaProtocol.disconnectBleConnectAction();
        //移除已经绑定的设备
        removeErrorDeviceFromServer();
        //错误数据回调
        notifyConfigError(code, msg, active);
    }

    private void onErrorPrint(int code, boolean b) {
        // The message text is looked up from the code with GattCode.getCodeMsg.
        String msg = GattCode.getCodeMsg(code);
        onErrorPrint(code, msg, b);
    }

    /**
     * 配网失败，回调给sdk
     *
     * @param code   code
     * @param msg    msg
     * @param active true：配网 false：连接
     */
    private void notifyConfigError(int code, String msg, boolean active) {
        // Any failure cancels the pending timeout so it cannot report a second error.
        mHandler.removeMessages(111);
        saveConfigLog("onErrorPrint() called with: code = [" + code + "], disconnect address = " + controllerBean.address);
        mStatus.set(STATUS_CONFIG_CONNECT_FAIL);
        if (active) {
            BleConfigStatHelper.INSTANCE.configStatFail(controllerBean.uuid,
                    controllerBean.productId, code, msg);
        } else {
            BleConnectStatHelper.INSTANCE.connectStatFail(controllerBean.uuid,
                    controllerBean.productId, code, msg);
        }
        //如果是直接配网，错误码转换为直接连接错误。
        if (controllerBean.directly) {
            controllerBean.directly = false;
            code = 206;
            saveConfigLog("onErrorPrint() CONNECT_DIRECTLY_ERROR  raw msg = [" + msg + "], disconnect address = " + controllerBean.address);
        }
        synchronized (listenerList) {
            List<OnBleConfigListener> list = new ArrayList<>(listenerList);
            for (OnBleConfigListener listener : list) {
                listener.onError(controllerBean.devId, controllerBean.uuid, controllerBean.devName, controllerBean.isForce, GattCode.getOpenCode(code), msg, configErrorBean);
            }
            list.clear();
        }
        // The cloud error bean is reported once and then dropped so it is not attached to an
        // unrelated later error.
        configErrorBean = null;
    }

    private void removeErrorDeviceFromServer() {
        // The flag is cleared before the request, so repeated errors trigger at most one deletion;
        // the deletion's outcome is ignored.
        if (newRegisterDevice) {
            newRegisterDevice = false;
            ModuleBusiness.INSTANCE.removeDevice(controllerBean.devId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }

    private void notifyDpStatusReport(String data) {
        // Empty payloads and the empty JSON object are not forwarded as dp changes.
        if (TextUtils.isEmpty(data) || TextUtils.equals(data, "{}")) {
            return;
        }
        BLEEventSender.bleDpsChangedSent(controllerBean.devId, data);
    }

    private void updateDeviceInfo() {
        // Before registration or activation sets a device id there is nothing to update; the cloud
        // result is ignored either way.
        if (controllerBean.devId == null) {
            return;
        }
        mBusiness.firmwareUpgradeInfoUpdate(controllerBean.devId, controllerBean.dv, controllerBean.pv, controllerBean.mv,
                new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    }
                });
    }

    @Override
    public String getDeviceId() {
        return controllerBean.devId;
    }

    @Override
    public String getDeviceUuid() {
        return controllerBean.uuid;
    }

    @Override
    public int getDeviceType() {
        return controllerBean.deviceType;
    }

    @Override
    public void startDataChannel(String clientId, int type, DataChannelListener listener) {
        tuyaProtocol.startDataChannel(clientId, type, listener);
    }

    @Override
    public void startDataChannel(DataChannelListener listener) {
        tuyaProtocol.startDataChannel(listener);
    }

    @Override
    public int requestRssi(BleRssiListener rssiListener) {
        return tuyaProtocol.requestRssi(rssiListener);
    }

    private PairParam getPairParam(boolean register) {
        // The single-flag form is used only by the reconnect path and carries no beacon key.
        return getPairParam(false, null, register);
    }

    private PairParam getPairParam(boolean needBeaconKey, String beaconKey, boolean register) {
        PairParam pairParam = new PairParam();
        pairParam.devId = controllerBean.devId;
        pairParam.uuid = controllerBean.uuid;
        pairParam.loginKey = controllerBean.loginKey;
        pairParam.needBeaconKey = needBeaconKey;
        pairParam.beaconKey = beaconKey;
        // The caller's flag is stored as reconnect, and pairDevice inverts it to choose between
        // activation and connection reporting.
        pairParam.reconnect = register;
        return pairParam;
    }

    private void syncDeviceAllDps() {
        // Asks the device to report all its data points after pairing; results arrive through the
        // dp listener, so this callback ignores them.
        tuyaProtocol.syncDeviceAllDps(new ActionResponse<String>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess(String data) {
            }
        });
    }

    private void connectDevice(final ActionResponse<String> callback) {
        // Listeners first see CONNECTING, then the timeout is armed before the delegate starts, so
        // a connection that never calls back still fails.
        notifyConnect("CONNECTING");
        saveConfigLog("connectToGatt: ");
        activeValue = System.currentTimeMillis();
        // Each new attempt starts with no cloud device marked for deletion.
        newRegisterDevice = false;
        // Example: params with "timeout" set to "30" give 30000 ms; no params use the 60000 ms
        // default.
        Long timeOut = getTimeout();
        if (timeOut == null) {
            timeOut = TIME_CONFIG_TIME_OUT;
        }
        mHandler.sendEmptyMessageDelayed(111, timeOut);
        tuyaProtocol.startConnectAction(callback);
    }

    private void fetchDeviceInfoRet() {
        InputParam inputParam = new InputParam();
        // The reconnect flag tells the delegate this is a reconnection; unlike activation, no keys
        // are set here and a bound device is not rejected.
        inputParam.reconnect = true;
        inputParam.uuid = controllerBean.uuid;
        tuyaProtocol.fetchDeviceInfoRet(inputParam, new ActionResponse<DeviceInfoRsp>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                onErrorPrint(errorCode, errorMsg, false);
            }

            @Override
            public void onSuccess(DeviceInfoRsp data) {
                // The device-reported versions are stored before pairing, and pairing itself needs
                // no cloud round trip.
                saveDeviceInfoRep(data);
                pairDevice(getPairParam(true));
            }
        });
    }

    // 获取配网超时
    private Long getTimeout() {
        // Null is returned for no params, a missing or blank value, or text that does not parse as
        // a long; the caller then uses the default.
        if (controllerBean.params == null || controllerBean.params.size() == 0) {
            return null;
        }
        if (controllerBean.params.get(TIMEOUT_KEY) == null) {
            return null;
        }
        try {
            String countDown = controllerBean.params.get(TIMEOUT_KEY).toString();
            if (StringUtils.isBlank(countDown)) {
                return null;
            }
            // The value is read as seconds and converted to milliseconds for the handler delay.
            return Long.parseLong(countDown) * 1000;
        } catch (Exception e) {
            return null;
        }
    }

    private void saveConfigLog(String msg) {
        // Logs are keyed by the device's Bluetooth address, so controllerBean must be set before
        // any logged call.
        BusinessLog.mInstance.saveConfigLog(controllerBean.address, msg);
    }

    private void requestTime(final DevRequest devRequest) {
        mBusiness.getTime(new Business.ResultListener<Long>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Long aLong, String s) {
                // A failed lookup is only logged; the device request gets no reply.
                saveConfigLog("getTime onFailure code = " + businessResponse.getErrorCode() + ", msg = " + businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Long aLong, String s) {
                saveConfigLog("update Time = " + aLong);
                // The cloud value is multiplied by 1000 before being written into the request and
                // sent back to the device without a callback.
                devRequest.setInput(aLong * 1000);
                tuyaProtocol.syncDeviceTime(devRequest, null);
            }
        });
    }

    @Override
    public long activeValue() {
        // Returns the time of the last connection step, publish or configuration result, as set
        // throughout this class.
        return activeValue;
    }
}
