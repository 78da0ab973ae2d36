/*
 * Drives a single BLE device over the P1 protocol. Each outgoing command is built by BLEJniLib as
 * packages, wrapped in an XRequest and queued with addXRequest. Incoming notifications enter
 * through onFrameReceived. There they are either routed to the data channel or parsed into beans,
 * which onReceiveData maps to a numeric subtype and result code. That dispatch moves the
 * multi-step flows forward: pairing (optional password set, then pair), OTA (legacy streaming, or
 * the version-3 file-info/offset/chunk path), device-info replies and device-initiated time
 * requests. The shared state is securityRaw for keys, the two OTA models created per upgrade, and
 * mChannelController for the data channel.
 */
package com.tuya.sdk.ble.core.protocol;

import android.text.TextUtils;

import com.tuya.ble.jni.BLEJniLib;
import com.tuya.sdk.ble.core.bean.BLEDevInfoBean;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.bean.BLEOtaBean;
import com.tuya.sdk.ble.core.bean.ExtTypeResponseBean;
import com.tuya.sdk.ble.core.bean.NormalResponseBean;
import com.tuya.sdk.ble.core.bean.NormalResponseSecretBean;
import com.tuya.sdk.ble.core.bean.OTA2AccessBean;
import com.tuya.sdk.ble.core.bean.OTA2IndexBean;
import com.tuya.sdk.ble.core.bean.RequestPackage;
import com.tuya.sdk.ble.core.bean.TimeDpResponseBean;
import com.tuya.sdk.ble.core.channel.ChannelController;
import com.tuya.sdk.ble.core.connect.DpsSender;
import com.tuya.sdk.ble.core.connect.TuyaUUIDs;
import com.tuya.sdk.ble.core.packet.ISecretKey;
import com.tuya.sdk.ble.core.packet.bean.DeviceInfoRep;
import com.tuya.sdk.ble.core.packet.v1.V1DataReceiver;
import com.tuya.sdk.ble.core.protocol.api.ActionOtaResponse;
import com.tuya.sdk.ble.core.protocol.entity.BleOtaParam;
import com.tuya.sdk.ble.core.protocol.entity.DevRequest;
import com.tuya.sdk.ble.core.protocol.entity.DeviceInfoRsp;
import com.tuya.sdk.ble.core.protocol.entity.InputParam;
import com.tuya.sdk.ble.core.protocol.entity.PairParam;
import com.tuya.sdk.ble.core.protocol.entity.PairRsp;
import com.tuya.sdk.ble.core.protocol.ota.OtaV1DataModel;
import com.tuya.sdk.ble.core.protocol.ota.OtaV1PlusDataModel;
import com.tuya.sdk.ble.core.utils.ASCUtils;
import com.tuya.sdk.ble.core.utils.BLEUtil;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.TByteUtil;
import com.tuya.sdk.ble.core.utils.TimeZoneUtils;
import com.tuya.sdk.ble.core.utils.V1V2Compat;
import com.tuya.sdk.ble.service.api.ActionResponse;
import com.tuya.sdk.ble.service.connect.ConnectBuilder;
import com.tuya.sdk.ble.service.connect.ConnectOptions;
import com.tuya.sdk.ble.service.request.XRequest;
import com.tuya.sdk.ble.service.request.XResponse;
import com.tuya.smart.android.ble.api.DataChannelListener;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * P1普通协议的请求协议代理类
 *
 * @see AbsProtocolDelegate
 */
public class P1NormalProtocolDelegate extends AbsProtocolDelegate
        implements ISecretKey {
    /**
     * Log tag, also passed to DefaultXResponse for requests queued through addRequest.
     */
    public static final String TAG = "tyble_P1NormalDelegate";
    /**
     * Receives frames from the DC notify characteristic. Once a pair reply succeeds, it is given
     * the MAC and device id.
     */
    public ChannelController mChannelController = new ChannelController();
    /**
     * 用于解析数据
     */
    public V1DataReceiver dataReceiver;
    /**
     * Legacy OTA chunker. It is rebuilt on every otaDevice call and is used only when the device
     * reports an OTA version other than 3.
     */
    public OtaV1DataModel mOtaV1Model;
    /**
     * Chunker for the version-3 OTA path, built from the same firmware bytes as mOtaV1Model. Its
     * maximum and offset index are set from device replies before chunks are sent.
     */
    public OtaV1PlusDataModel mOtaV1PlusModel;
    public P1NormalProtocolDelegate(String address) {
        super(address);
        // The receiver gets this object as its ISecretKey, so that parsing can fetch the session
        // key through getSecretKey.
        dataReceiver = new V1DataReceiver(this);
    }

    // region request

    /**
     * 同步设备时间。
     * 包括为{@link DevRequest#getDr_code()}==0（同步时间戳，两位时区），
     * 或{@link DevRequest#getDr_code()}==1(同步时间+日期，2位时区)
     *
     * @param devRequest 数据请求
     * @param callback   回调
     */
    @Override
    public void syncDeviceTime(final DevRequest devRequest, final ActionResponse<Boolean> callback) {
        // Only dr_code 0 (13-digit timestamp) and 1 (broken-down date and time) are handled, and
        // only when the input is a Long. Any other code or input type sends nothing, and the
        // callback is not invoked in either branch.
        if (devRequest.getDr_code() == 0) {
            if (devRequest.getInput() instanceof Long) {
                long timeStamp = (long) devRequest.getInput();
                sendTimestampToDevice(timeStamp);
            }
        } else if (devRequest.getDr_code() == 1) {
            if (devRequest.getInput() instanceof Long) {
                long timeStamp = (long) devRequest.getInput();
                sendTimeToDevice(timeStamp);
            }
        }
    }

    /**
     * Pairing completes asynchronously. On a first bind, the password is set first and the subtype
     * 5 reply chains into requestPaired. On a reconnect, the pair request goes out directly.
     * Either way, the result reaches the base class through superPairDeviceSuccess from the
     * subtype 1 or 5 handling.
     */
    @Override
    public void pairDevice(PairParam param, ActionResponse<PairRsp> action) {
        super.pairDevice(param, action);
        if (!param.reconnect) {
            //直接设置密码
            pairWithSetPassword();
        } else {
            //直接配对
            requestPaired();
        }
    }

    /**
     * =====  1、设备配对   开始 ======
     * 根据是否重新连接区分，是否先进行配对密码设置
     */
    private void pairWithSetPassword() {
        //FRA_FRM_PWD_SET_REQ 设置配对密码
        String password = securityRaw.loginKey;
        // The password sent is securityRaw.loginKey, the same key that getSessionKey mixes with
        // srand later.
        List<RequestPackage> requestPackages = BLEJniLib.getInstance().getSetPasswordRequest(password);
        addRequest(requestPackages);
    }

    /**
     * 进行设备配对
     */
    private void requestPaired() {
        //获得请求包
        List<RequestPackage> requestPackages = BLEJniLib.getInstance().getPairRequest(securityRaw.uuid, securityRaw.loginKey, getSessionKey());
        // getSessionKey returns null when loginKey is empty or srand has not yet arrived from a
        // device-info reply, so pairing needs device info first.
        addRequest(requestPackages);
    }


    /**
     * Both models are built from the same firmware because the device's reply to the upgrade
     * request (subtype 12) decides which path runs. The models must exist before that reply
     * arrives.
     */
    @Override
    public void otaDevice(BleOtaParam bleOtaParam, ActionOtaResponse action) {
        super.otaDevice(bleOtaParam, action);
        mOtaV1Model = new OtaV1DataModel(bleOtaParam.firmwareData);
        mOtaV1PlusModel = new OtaV1PlusDataModel(bleOtaParam.firmwareData);
        requestOTA();
    }

    /**
     * Success of the write does not complete the request. The DeviceInfoRsp is delivered when a
     * BLEDevInfoBean comes back and onReceiveData handles subtype 0. Only a send failure reports
     * error 205204 here.
     */
    @Override
    public void fetchDeviceInfoRet(InputParam inputParam, ActionResponse<DeviceInfoRsp> actionResponse) {
        super.fetchDeviceInfoRet(inputParam, actionResponse);
        byte[] fetchDeviceInfo = BLEJniLib.getInstance().getDeviceInfoRequest();
        XRequest xRequest = new XRequest(fetchDeviceInfo, new XResponse() {
            @Override
            public void onCommandSuccess() {

            }

            @Override
            public void onError(Exception exception) {
                superFetchDeviceInfoRetError(205204, "FETCH_DEVICE_INFO_ERROR");
            }
        });
        addXRequest(xRequest);
    }

    /**
     * Registers this object as notify delegate and status listener, so frames from both notify
     * characteristics reach onFrameReceived. The DC notify entry passes an extra false flag, and
     * the connect timeout is 40 × 1000 = 40000 ms.
     */
    @Override
    public ConnectBuilder assembleConnectBuilder() {
        ConnectBuilder connectBuilder = new ConnectBuilder.Builder().setAddress(mMac)
                .addCommunicationService(
                        new ConnectOptions.TuyaUUID(
                                TuyaUUIDs.TUYA_WRITE_SERVICE, TuyaUUIDs.TUYA_WRITE_CHARACTER_UUID
                        )
                )
                .addNotificationService(
                        new ConnectOptions.TuyaUUID(
                                TuyaUUIDs.TUYA_NOTIFY_SERVICE, TuyaUUIDs.TUYA_NOTIFY_CHARACTER_UUID
                        )
                )
                .addNotificationService(
                        new ConnectOptions.TuyaUUID(
                                TuyaUUIDs.DC_NOTIFY_SERVICE, TuyaUUIDs.DC_NOTIFY_CHARACTER_UUID, false
                        )
                )
                .setNotifyDelegate(this)
                .setTimeout(40 * 1000)
                .setStatusChangedListener(this)
                .build();
        return connectBuilder;
    }


    /**
     * OTA升级
     */
    public void requestOTA() {
        //OTA 传包系列开始，发送OTA升级请求
        addRequest(BLEJniLib.getInstance().getUpgradeRequest());
    }

    /**
     * Unlike addRequest, this attaches its own XResponse. Success here means the unbind packages
     * were written, not that the device confirmed anything.
     */
    @Override
    public void resetDevice(final ActionResponse<Boolean> actionResponse) {
        List<RequestPackage> requestPackages = BLEJniLib.getInstance().getUnbindDeviceRequest();
        XRequest xRequest = new XRequest(V1V2Compat.convertListToArrays(requestPackages), new XResponse() {
            @Override
            public void onCommandSuccess() {
                if (actionResponse != null) {
                    actionResponse.onSuccess(true);
                }
            }

            @Override
            public void onError(Exception exception) {
                if (actionResponse != null) {
                    actionResponse.onError(205200, "SEND_COMMAND_ERROR");
                }
            }
        });
        addXRequest(xRequest);
    }

    /**
     * Unbinding and resetting send the same unbind request and share the same callback handling.
     */
    @Override
    public void unbindDevice(ActionResponse<Boolean> actionResponse) {
        resetDevice(actionResponse);
    }

    /**
     * Opens the channel that consumes DC notify frames. Device code 0x84 also opens it, with a
     * null listener.
     */
    @Override
    public void startDataChannel(DataChannelListener listener) {
        mChannelController.openDataChannel(listener);
    }

    /**
     * Typed data channels are not supported by this protocol, so a non-null listener always gets
     * 205201.
     */
    @Override
    public void startDataChannel(String type, int code, DataChannelListener listener) {
        if (listener != null) {
            listener.onFail(205201, "FUNCTION_NOT_SUPPORT");
        }
    }

    /**
     * Closes the channel opened by startDataChannel or by device code 0x84.
     */
    @Override
    public void stopDataChannel() {
        mChannelController.closeDataChannel();
    }

    // endregion request


    // region ota request

    private void otaV2QueryRealFileOffset(OTA2AccessBean accessBean) {
        // The model turns the device's access reply into an index. That index is sent as 4
        // little-endian bytes; for example, index 1 becomes 01 00 00 00. The subtype 11 reply then
        // sets the offset and starts sending data.
        int accessIndex = mOtaV1PlusModel.getFileAccessIndex(accessBean);
        byte[] indexBytes = TByteUtil.intToByteArrayLE(accessIndex);
        addRequest(BLEJniLib.getInstance().getOTA2FileOffset(indexBytes));
    }

    /**
     * Called after the offset reply and after each subtype 14 acknowledgement, so one chunk is in
     * flight at a time. Progress is reported before sending. A null chunk means the file is
     * exhausted, so the send-over request is queued instead, and its reply arrives as subtype 15.
     */
    private void otaV2SendData() {
        byte[] requestPackageData = mOtaV1PlusModel.getRequestPackageData();
        onOtaPercentUpdate(mOtaV1PlusModel.getUpgradePercent());
        if (requestPackageData != null) {
            List<RequestPackage> requestPackages = BLEJniLib.getInstance().getOTA2FileData(requestPackageData);
            addRequest(requestPackages);
        } else {
            addRequest(BLEJniLib.getInstance().getOTA2FileDataSendOver());
        }
    }

    /**
     * First step of the version-3 path. It runs after setMaximum, so the model knows the device's
     * limit before packaging, and it uses the productId from the OTA parameters. The device
     * answers with subtype 13.
     */
    private void setOTAV2FileInfo() {
        byte[] fileInfo = mOtaV1PlusModel.packageFileInfo(mBleOtaParam.productId);
        addRequest(BLEJniLib.getInstance().getOTA2FileInfo(fileInfo, fileInfo.length));
    }

    /**
     * Legacy streaming is paced by write success, not by device replies. Each successful write
     * re-posts this method after 20 ms, until the model returns null. At that point a send-over
     * request carrying the index, file length and CRC32 is written. Every write targets the OTA_V1
     * service and characteristic instead of the defaults, and the final result arrives as a
     * BLEOtaBean.
     */
    private void sendOtaV1Data() {
        onOtaPercentUpdate(mOtaV1Model.getUpgradePercent());
        byte[] requestPackageData = mOtaV1Model.getRequestPackageData();
        XRequest xRequest;
        if (requestPackageData == null) {
            byte[] sendOverRequest = BLEJniLib.getInstance().getUpgradeSendOverRequest(mOtaV1Model.getIndex(), mOtaV1Model.getFileLength(), mOtaV1Model.getCrc32OfFile());
            xRequest = new XRequest(sendOverRequest, new XResponse() {
                @Override
                public void onCommandSuccess() {
                }

                @Override
                public void onError(Exception exception) {
                    onOtaError(205214, "send Error");
                }
            });
        } else {
            xRequest = new XRequest(requestPackageData, new XResponse() {
                @Override
                public void onCommandSuccess() {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendOtaV1Data();
                        }
                    }, 20);
                }

                @Override
                public void onError(Exception exception) {
                    onOtaError(205214, "send Error");

                }
            });
        }
        xRequest.setServiceUuid(TuyaUUIDs.OTA_V1_SERVICE);
        xRequest.setCharacterUuid(TuyaUUIDs.OTA_V1_WRITE_CHARACTER_UUID);
        addXRequest(xRequest);
    }

    /**
     * 回复带时间dp的ack
     */
    private void replayTimeDpAck(boolean ack) {
        // Answers a time-stamped dp report (device code 0x85): 0x00 when the dp was uploaded, 0x01
        // when it was missing. Ext type 133 equals 0x85.
        byte[] result = new byte[]{0x00};
        if (!ack) {
            result = new byte[]{0x01};
        }
        List<RequestPackage> extRequest = BLEJniLib.getInstance().generateExtRequest(133, result);
        addRequest(extRequest);
    }

    /**
     * 回复ack
     */
    private void replyAck() {
        // Sent after every subtype 3 dp report, whether or not that report was a
        // BLEDpResponseBean. Subtype 4 reports get no ack.
        List<RequestPackage> replayAckRequest = BLEJniLib.getInstance().getReplayAckRequest();
        addRequest(replayAckRequest);
    }

    /**
     * 向设备发送日期时间和时区
     *
     * @param timeStamp 毫秒时间戳
     */
    private void sendTimeToDevice(long timeStamp) {
        // Answers device code 0x82 (ext type 130 equals 0x82) with 7 bytes followed by 2 time-zone
        // bytes, using the phone's default time zone. Calendar.MONTH is zero-based, so March (2)
        // becomes 3. DAY_OF_WEEK is 1 to 7 from Sunday, so Sunday becomes 0 and Saturday 6.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        byte[] dateRet = new byte[7];
        dateRet[0] = (byte) (calendar.get(Calendar.YEAR) - 2000);
        //月份进行+1操作
        dateRet[1] = (byte) (calendar.get(Calendar.MONTH) + 1);
        dateRet[2] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
        dateRet[3] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        dateRet[4] = (byte) calendar.get(Calendar.MINUTE);
        dateRet[5] = (byte) calendar.get(Calendar.SECOND);
        dateRet[6] = (byte) (calendar.get(Calendar.DAY_OF_WEEK) - 1);

        byte[] timeZone = TByteUtil.int2TwoBytes(TimeZoneUtils.getTimeZoneIntValueBy100Times());
        byte[] result = ByteUtil.mergeBytes(dateRet, timeZone);
        List<RequestPackage> ret = BLEJniLib.getInstance().generateExtRequest(130, result);
        addRequest(ret);
    }

    /**
     * Answers device code 0x81 (ext type 129 equals 0x81). The millisecond value is left-padded to
     * 13 ASCII digits; for example, 1234567890 becomes 0001234567890. Longer values are sent
     * unpadded, and the two time-zone bytes follow.
     */
    private void sendTimestampToDevice(long timeStamp) {
        StringBuilder timeStr = new StringBuilder(String.valueOf(timeStamp));
        int strLength = timeStr.toString().length();
        for (int i = strLength; i < 13; i++) {
            timeStr.insert(0, "0");
        }
        byte[] tsByte = ASCUtils.stringToByte(timeStr.toString());
        byte[] timeZone = TByteUtil.int2TwoBytes(TimeZoneUtils.getTimeZoneIntValueBy100Times());
        byte[] result = ByteUtil.mergeBytes(tsByte, timeZone);
        List<RequestPackage> ret = BLEJniLib.getInstance().generateExtRequest(129, result);
        addRequest(ret);
    }

    /**
     * 查询设备所有dp状态
     *
     * @param actionResponse 回调
     */
    @Override
    public void syncDeviceAllDps(final ActionResponse<String> actionResponse) {
        // actionResponse is not called here. The device's dp state comes back as notifications
        // handled in onReceiveData.
        List<RequestPackage> deviceStatusQuery = BLEJniLib.getInstance().getDeviceStatusQuery();
        addRequest(deviceStatusQuery);
    }

    /**
     * 请求发送dp点消息 control
     *
     * @param combine        dp数据
     * @param actionResponse 回调
     */
    @Override
    public void publishDps(DpsSender.Combine combine, final ActionResponse<Boolean> actionResponse) {


        // Rejects missing lists or an empty id list before building anything. The three lists are
        // read by index as parallel lists, and valueList sets the array sizes.
        if (combine.dpIdList == null || combine.dpTypeList == null || combine.valueList == null || combine.dpIdList.size() == 0) {
            if (actionResponse != null) {
                actionResponse.onError(205203, "DPS_IS_INVALID");
            }
            return;
        }

        /**
         * 处理Value值，将byte高低位反转
         */
        for (int i = 0; i < combine.dpTypeList.size(); i++) {
            // Values of dp type 2 are byte-reversed in place, which changes the caller's Combine
            // objects. Publishing the same Combine again would reverse them back.
            if (combine.dpTypeList.get(i) == 2) {
                combine.valueList.get(i).reversalByteArray();
            }
        }

        byte[][] dp_values = new byte[combine.valueList.size()][];
        int[] dpLengths = new int[combine.valueList.size()];
        for (int i = 0; i < combine.valueList.size(); i++) {

            dp_values[i] = combine.valueList.get(i).getData();
            dpLengths[i] = combine.valueList.get(i).getLen();
        }


        // The session key is passed in so the library can encrypt the dp command. It may be null
        // if pairing state is incomplete.
        List<RequestPackage> packages = BLEJniLib.getInstance().getDpsCommandList(V1V2Compat.getIntArrayFromList(combine.dpIdList), V1V2Compat.getIntArrayFromList(combine.dpTypeList)
                , dpLengths, dp_values, getSessionKey());

        XRequest xRequest = new XRequest(V1V2Compat.convertListToArrays(packages), new XResponse() {
            @Override
            public void onCommandSuccess() {
                if (actionResponse != null) {
                    actionResponse.onSuccess(true);
                }
            }

            @Override
            public void onError(Exception exception) {
                if (actionResponse != null) {
                    actionResponse.onError(205200, "SEND_COMMAND_ERROR");
                }
            }
        });
        addXRequest(xRequest);
    }


    /**
     * Default path for fire-and-forget requests. DefaultXResponse only logs, so progress in these
     * flows depends on device notifications, not on write callbacks.
     */
    private void addRequest(List<RequestPackage> requestPackages) {
        XRequest xRequest = new XRequest(V1V2Compat.convertListToArrays(requestPackages), new DefaultXResponse(TAG));
        addXRequest(xRequest);
    }


    /**
     * Builds the key input as srand bytes followed by loginKey bytes; for example, 8 srand bytes
     * and a 6-char key give 14 bytes. The native call fills a 16-byte output and uses the constant
     * 12. loginKey is encoded with the platform default charset.
     */
    private byte[] getSessionKey() {
        if (TextUtils.isEmpty(securityRaw.loginKey) || securityRaw.srand == null) {
            return null;
        }
        byte[] srand = securityRaw.srand;
        byte[] loginKeyBytes = securityRaw.loginKey.getBytes();
        byte[] totalKey = new byte[srand.length + loginKeyBytes.length];
        System.arraycopy(srand, 0, totalKey, 0, srand.length);
        System.arraycopy(loginKeyBytes, 0, totalKey, srand.length, loginKeyBytes.length);

        byte[] secretKey = new byte[16];
        BLEJniLib.madeSessionKey(totalKey, 12, secretKey);
        return secretKey;
    }

    /**
     * The version argument is ignored. Callers get an empty array instead of null when no session
     * key can be built.
     */
    @Override
    public byte[] getSecretKey(int version) {
        byte[] sessionKey = getSessionKey();
        if (sessionKey == null) {
            return new byte[0];
        }
        return sessionKey;
    }

    // endregion ota request


    // region - notify

    @Override
    public void onFrameReceived(UUID service, UUID character, byte[] value) {
        // DC notify frames bypass the parser entirely. All other frames go through the native
        // parser with dataReceiver, and a null result, meaning nothing complete to handle, is
        // dropped.
        if (TuyaUUIDs.DC_NOTIFY_CHARACTER_UUID.equals(character)) {
            mChannelController.onNotificationReceived(value);
            return;
        }
        Object result = BLEJniLib.getInstance().parseReceived(value, dataReceiver);
        if (result != null) {
            onReceiveData(result);
        }
    }

    /**
     * Each bean type is first reduced to a subtype and a code, both -1 when not set, and one
     * switch then dispatches on the subtype. An unknown bean leaves the subtype at -1 and falls to
     * the default case. BLEOtaBean is the one type that finishes the legacy OTA and returns before
     * the switch.
     */
    public void onReceiveData(Object result) {
        int subtype = -1;
        int code = -1;
        if (result instanceof BLEDevInfoBean) {
            subtype = 0;
        } else if (result instanceof NormalResponseBean) {
            subtype = ((NormalResponseBean) result).getType();
            code = ((NormalResponseBean) result).getData();
        } else if (result instanceof ExtTypeResponseBean) {
            subtype = ((ExtTypeResponseBean) result).type;
            code = ((ExtTypeResponseBean) result).subType;
        } else if (result instanceof TimeDpResponseBean) {
            subtype = ((TimeDpResponseBean) result).type;
            code = ((TimeDpResponseBean) result).subType;
        } else if (result instanceof BLEDpResponseBean) {
            subtype = ((BLEDpResponseBean) result).getType();
        } else if (result instanceof NormalResponseSecretBean) {
            subtype = ((NormalResponseSecretBean) result).getType();
            String data = ((NormalResponseSecretBean) result).getData();
            // The secret code is AES-decrypted with the session key. An empty result leaves code
            // at -1, and a non-numeric result makes parseInt throw.
            String resultStr = BLEUtil.bleAesDecrypt(data, getSecretKey(5), false);
            if (!TextUtils.isEmpty(resultStr)) {
                code = Integer.parseInt(resultStr);
            }
        } else if (result instanceof BLEOtaBean) {
            // Status 0 is success, 1 is a plain failure, and any other value is reported as an
            // unknown failure.
            switch (((BLEOtaBean) result).getStatus()) {
                case 0: {
                    onOtaSuccess(0);
                }
                break;
                case 1: {
                    onOtaError(205214, "status error");
                }
                break;
                default:
                    onOtaError(205214, "status error,fail unknown");
            }
            return;

        } else if (result instanceof OTA2AccessBean) {
            subtype = ((OTA2AccessBean) result).getType();
            code = ((OTA2AccessBean) result).getStatus();
        } else if (result instanceof OTA2IndexBean) {
            subtype = ((OTA2IndexBean) result).getType();
            code = ((OTA2IndexBean) result).getStatus();
        }
        switch (subtype) {
            case 0:
                // 设备信息返回
                if (result instanceof BLEDevInfoBean) {
                    BLEDevInfoBean deviceInfoData = (BLEDevInfoBean) result;
                    DeviceInfoRep deviceInfoRep = new DeviceInfoRep();
                    deviceInfoRep.deviceVersion = deviceInfoData.getDeviceVersionString();
                    deviceInfoRep.protocolVersion = deviceInfoData.getProtocalVersionString();
                    deviceInfoRep.srand = deviceInfoData.getRandom();
                    deviceInfoRep.authKey = deviceInfoData.getAuthKeyString();
                    deviceInfoRep.devId = "";
                    deviceInfoRep.mcuVersion = "";
                    superFetchDeviceInfoRetSuccess(deviceInfoRep);
                }
                break;
            case 1:
                // 配对返回
                if (code == 0) {
                    mChannelController.setInfo(mMac, securityRaw.devId);
                }
                PairRsp pairRsp = new PairRsp();
                pairRsp.bindStatus = code == 0;
                superPairDeviceSuccess(pairRsp);
                break;
            case 5:
                // 设置密码返回
                if (code == 0) {
                    requestPaired();
                } else {
                    PairRsp pairRsp1 = new PairRsp();
                    pairRsp1.bindStatus = false;
                    superPairDeviceSuccess(pairRsp1);
                }
                break;
            case 3:
                if (result instanceof BLEDpResponseBean) {
                    superUploadBleDps(0, 0, ((BLEDpResponseBean) result));
                }
                replyAck();
                break;
            case 4:
                if (result instanceof BLEDpResponseBean) {
                    superUploadBleDps(0, 0, ((BLEDpResponseBean) result));
                }
                break;
            case 12:
                // The reply's version picks the OTA path. Version 3 stores the device maximum and
                // starts the file-info, offset and chunk exchange. Any other version streams
                // through the legacy characteristic. A nonzero code rejects the upgrade and
                // includes the code in the message.
                if (code == 0) {
                    int version = ((NormalResponseBean) result).getVersion();
                    onOtaReady(version);
                    if (version == 3) {
                        mOtaV1PlusModel.setMaximum(((NormalResponseBean) result).getMaximum());
                        setOTAV2FileInfo();
                    } else {
                        sendOtaV1Data();
                    }
                } else {
                    onOtaError(205214, "upgrade reject. ret = " + String.valueOf(code));
                }
                break;
            case 13:
                if (code == 0) {
                    // The file-info check passed, so the device's access reply is used to ask for
                    // the real file offset.
                    otaV2QueryRealFileOffset(((OTA2AccessBean) result));
                } else {
                    onOtaError(205214, "ota 2.0 file info check error ret = " + code);
                }
                break;
            case 11:
                if (code == 0) {
                    // The offset must be set on the model before the first chunk, so that sending
                    // resumes from the device's index.
                    mOtaV1PlusModel.setOffsetIndex(((OTA2IndexBean) result).getIndex());
                    otaV2SendData();
                } else {
                    onOtaError(205214, "ota 2.0 upgrade can't update for index check error");
                }
                break;
            case 14:
                if (code == 0) {
                    otaV2SendData();
                } else {
                    onOtaError(205214, "send ota check data error!");
                }
                break;

            case 15:
                if (code == 0) {
                    onOtaSuccess(0);
                } else {
                    onOtaError(205214, " ota 2.0  result error ");
                }
                break;

            case 10:
                // Device-initiated requests are forwarded as DevRequest objects to a registered
                // listener. Without a listener they are dropped. The 0x85 branch both uploads the
                // time-stamped dp with its dpTime and sends the matching ack.
                if (code == 0x81) {
                    //请求时间戳
                    if (onBleDeviceRequestListener != null) {
                        DevRequest devRequest = new DevRequest(0, 0);
                        onBleDeviceRequestListener.onRequest(devRequest);
                    }
                } else if (code == 0x82) {
                    //请求时间
                    if (onBleDeviceRequestListener != null) {
                        DevRequest devRequest = new DevRequest(0, 1);
                        onBleDeviceRequestListener.onRequest(devRequest);
                    }
                } else if (code == 0x84) {
                    mChannelController.openDataChannel(null);
                } else if (code == 0x85) {
                    if (result instanceof TimeDpResponseBean) {
                        int dpTime = ((TimeDpResponseBean) result).dpTime;
                        BLEDpResponseBean dpResponseBean = ((TimeDpResponseBean) result).dpResponseBean;
                        if (dpResponseBean != null) {
                            superUploadBleDps(0, dpTime, dpResponseBean);
                            replayTimeDpAck(true);
                        } else {
                            replayTimeDpAck(false);
                        }
                    }

                }
                break;

            default:
                break;
        }

    }

    // endregion - notify

}
