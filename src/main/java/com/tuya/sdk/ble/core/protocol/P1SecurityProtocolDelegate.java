/*
 * Drives one BLE device over the secured V1-plus framing. Each command is queued as an X1Request
 * with a command code, an input payload, and a key chosen by security flag. Each notification
 * returns through onFrameReceived. Frames from the data-channel characteristic go to the
 * ChannelController. All other frames are parsed natively and dispatched in onReceiveData by
 * response code. Keys are derived on demand from securityRaw: flags 1 and 2 rest on the cloud auth
 * key, and flags 4 and 5 on the login key, so flag 5 commands get an empty key until loginKey and
 * srand are present. OTA is a loop: request, device grant, then paced package writes until the
 * model runs out.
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
import com.tuya.sdk.ble.core.bean.TimeDpResponseBean;
import com.tuya.sdk.ble.core.channel.ChannelController;
import com.tuya.sdk.ble.core.connect.DpsSender;
import com.tuya.sdk.ble.core.connect.TuyaUUIDs;
import com.tuya.sdk.ble.core.packet.ISecretKey;
import com.tuya.sdk.ble.core.packet.TuyaDataPacket;
import com.tuya.sdk.ble.core.packet.bean.DeviceInfoRep;
import com.tuya.sdk.ble.core.packet.v1.V1PlusDataReceiver;
import com.tuya.sdk.ble.core.protocol.api.ActionOtaResponse;
import com.tuya.sdk.ble.core.protocol.entity.BleOtaParam;
import com.tuya.sdk.ble.core.protocol.entity.DevRequest;
import com.tuya.sdk.ble.core.protocol.entity.DeviceInfoRsp;
import com.tuya.sdk.ble.core.protocol.entity.InputParam;
import com.tuya.sdk.ble.core.protocol.entity.PairParam;
import com.tuya.sdk.ble.core.protocol.entity.PairRsp;
import com.tuya.sdk.ble.core.protocol.ota.OtaV1DataModel;
import com.tuya.sdk.ble.core.sender.X1Request;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class P1SecurityProtocolDelegate extends AbsProtocolDelegate implements ISecretKey {

    public static final String TAG = "tyble_P1SecurityDelegate";

    /**
     * Created by each otaDevice call. It must be set before the device's code 12 reply arrives,
     * because sendOtaV1Data reads it without a null check.
     */
    public OtaV1DataModel mOtaV1Model;

    /**
     * Owns the optional bulk data channel. It is fed by frames from the DC notify characteristic
     * and given the MAC and device id once pairing succeeds.
     */
    public ChannelController mChannelController = new ChannelController();
    /**
     * Handed to the native parser together with every frame that is not a data-channel frame. It
     * is built with this delegate, which also supplies keys by flag through getSecretKey.
     */
    public V1PlusDataReceiver dataReceiver = new V1PlusDataReceiver(this);

    public P1SecurityProtocolDelegate(String mac) {
        super(mac);
    }

    @Override
    public ConnectBuilder assembleConnectBuilder() {
        // Registers this object as notify delegate and status listener, so notifications from the
        // registered services land in onFrameReceived. The DC notify characteristic, registered
        // with an extra false option, is the source of data-channel frames. Connection attempts
        // time out after 40 seconds.
        return new ConnectBuilder.Builder()
                .setAddress(mMac)
                .addCommunicationService(
                        new ConnectOptions.TuyaUUID(TuyaUUIDs.TUYA_WRITE_SERVICE,
                                TuyaUUIDs.TUYA_WRITE_CHARACTER_UUID)
                )
                .addNotificationService(
                        new ConnectOptions.TuyaUUID(TuyaUUIDs.TUYA_NOTIFY_SERVICE,
                                TuyaUUIDs.TUYA_NOTIFY_CHARACTER_UUID)
                )
                .addNotificationService(
                        new ConnectOptions.TuyaUUID(TuyaUUIDs.DC_NOTIFY_SERVICE,
                                TuyaUUIDs.DC_NOTIFY_CHARACTER_UUID, false)
                )
                .setNotifyDelegate(this)
                .setTimeout(40 * 1000L)
                .setStatusChangedListener(this).build();
    }

    @Override
    public void fetchDeviceInfoRet(InputParam inputParam, ActionResponse<DeviceInfoRsp> responseCallback) {
        super.fetchDeviceInfoRet(inputParam, responseCallback);
        // Fresh connections ask with flag 1, using the cloud auth key with its random value as IV.
        // Reconnects use flag 4 with the login-key-derived key and no IV. The request is code 0
        // with empty input, and the answer arrives later as a BLEDevInfoBean handled in
        // onReceiveData case 0.
        byte[] secretKey;
        byte[] iv;
        int code = 1;
        if (inputParam.reconnect) {
            secretKey = getSecretKey4();
            iv = null;
            code = 4;
        } else {
            secretKey = getSecretKey1();
            iv = getSecretKey1Random();
        }
        addXRequest(new X1Request.Builder()
                .setCode(0)
                .setInput(new byte[0])
                .setInputLength(0)
                .setSecretKey((secretKey))
                .setIv(iv)
                .setSecurityFlag(code)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        // Only a failed write is reported here; success is reported when the
                        // device-info frame is parsed.
                        superFetchDeviceInfoRetError(205204, "FETCH_DEVICE_INFO_ERROR");
                    }
                }).builder());
    }

    @Override
    public void pairDevice(PairParam pairCallback, ActionResponse<PairRsp> responseCallback) {
        super.pairDevice(pairCallback, responseCallback);
        // The pair payload is the uuid bytes followed directly by the login key bytes, sent as
        // code 1. First pairing uses flag 2 (cloud auth key plus device random); reconnects use
        // flag 5 (login key plus random). The result comes back as response code 1.
        byte[] uuid = TByteUtil.stringToByte(pairCallback.uuid);
        byte[] loginKey = TByteUtil.stringToByte(pairCallback.loginKey);
        List<byte[]> parts = new ArrayList<>();
        parts.add(uuid);
        parts.add(loginKey);
        int flag;
        byte[] secretKey;
        if (pairCallback.reconnect) {
            flag = 5;
            secretKey = getSecretKey5();
        } else {
            flag = 2;
            secretKey = getSecretKey2();
        }
        byte[] merge = ByteUtil.mergeByteList(parts);
        addXRequest(new X1Request.Builder()
                .setCode(1)
                .setInput(merge)
                .setInputLength(merge.length)
                .setSecretKey(secretKey)
                .setSecurityFlag(flag)
                .setXResponse(new DefaultXResponse(TAG)).builder()
        );
    }

    @Override
    public void publishDps(DpsSender.Combine combine, ActionResponse<Boolean> responseCallback) {
        // Null lists or an empty dp id list fail with 205203 before anything is sent.
        if (combine.dpIdList == null
                || combine.dpTypeList == null
                || combine.valueList == null
                || combine.dpIdList.size() == 0) {
            if (responseCallback != null) {
                responseCallback.onError(205203, "DPS_IS_INVALID");
            }
            return;
        }
        // Values whose dp type is 2 are byte-reversed in place, so the caller's combine is
        // changed; passing the same combine twice would flip them back.
        for (int i = 0; i < combine.dpTypeList.size(); i++) {
            int dpType = combine.dpTypeList.get(i);
            if (dpType == 2) {
                combine.valueList.get(i).reversalByteArray();
            }
        }
        // Data and lengths are taken per value, index-aligned with dpIdList and dpTypeList. The
        // native layer packs them into one payload, which is sent as code 2 with key 5 and flag 5.
        byte[][] newValues = new byte[combine.valueList.size()][];
        int[] valLens = new int[combine.valueList.size()];
        for (int i = 0; i < combine.valueList.size(); i++) {
            newValues[i] = combine.valueList.get(i).getData();
            valLens[i] = combine.valueList.get(i).getLen();
        }
        byte[] input = BLEJniLib.getInstance()
                .getCombineDpsNoEncrypt(V1V2Compat.getIntArrayFromList(combine.dpIdList), V1V2Compat.getIntArrayFromList(combine.dpTypeList),
                        valLens,
                        newValues);
        addXRequest(new X1Request.Builder()
                .setCode(2)
                .setInput(input)
                .setInputLength(input.length)
                .setIv(null)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder());
    }

    @Override
    public void syncDeviceTime(DevRequest request, ActionResponse<Boolean> result) {
        // getDr_code() 0 sends the epoch-milliseconds form and 1 sends the calendar form. Any
        // other code, or an input that is not a Long, sends nothing and leaves result uncalled.
        if (request.getDr_code() == 0 && request.getInput() instanceof Long) {
            sendTimestampToDevice((Long) request.getInput());
        } else if (request.getDr_code() == 1 && request.getInput() instanceof Long) {
            sendTimeToDevice((Long) request.getInput());
        }
    }

    @Override
    public void startDataChannel(DataChannelListener channelListener) {
        mChannelController.openDataChannel(channelListener);
    }

    @Override
    public void stopDataChannel() {
        mChannelController.closeDataChannel();
    }

    @Override
    public void resetDevice(ActionResponse<Boolean> callback) {
        // Code 6 with empty input. The callback only tells whether the write went out, with 205200
        // on failure.
        addXRequest(new X1Request.Builder()
                .setCode(6)
                .setInput(new byte[0])
                .setInputLength(0)
                .setIv(null)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onError(205200, "SEND_COMMAND_ERROR");
                        }
                    }
                }).builder());
    }

    @Override
    public void syncDeviceAllDps(ActionResponse<String> callback) {
        // Code 4 with empty input. Success here only means the command was written and passes an
        // empty string; the dp values arrive later as code 4 responses, which onReceiveData
        // uploads.
        addXRequest(new X1Request.Builder()
                .setCode(4)
                .setInput(new byte[0])
                .setInputLength(0)
                .setIv(null)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {
                        if (callback != null) {
                            callback.onSuccess("");
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null) {
                            callback.onError(205200, "SEND_COMMAND_ERROR");
                        }
                    }
                }).builder());
    }

    @Override
    public void otaDevice(BleOtaParam otaParam, ActionOtaResponse callback) {
        // The model is rebuilt from the firmware bytes before the request, so each OTA starts from
        // the first package.
        super.otaDevice(otaParam, callback);
        mOtaV1Model = new OtaV1DataModel(otaParam.firmwareData);
        requestOTA();
    }

    @Override
    public byte[] getSecretKey(int flag) {
        // Maps a security flag to its key. Flags other than 1, 2, 4 and 5, such as 3, give an
        // empty array.
        switch (flag) {
            case 1:
                return getSecretKey1();
            case 2:
                return getSecretKey2();
            case 4:
                return getSecretKey4();
            case 5:
                return getSecretKey5();
            default:
                return new byte[0];
        }
    }

    @Override
    public boolean needCloudAuthKey() {
        // Key 1 is decoded from the cloud auth key, so this protocol always asks for it.
        return true;
    }

    private byte[] getSecretKey1() {
        byte[] key = new byte[0];
        // Hex string to bytes. A null or empty string yields an empty key instead of failing.
        if (!TextUtils.isEmpty(securityRaw.cloudAuthKey)) {
            key = TByteUtil.hexStringToBytes(securityRaw.cloudAuthKey);
        }
        return key;
    }

    private byte[] getSecretKey1Random() {
        byte[] key = new byte[0];
        if (!TextUtils.isEmpty(securityRaw.cloudAuthKeyRandom)) {
            key = TByteUtil.hexStringToBytes(securityRaw.cloudAuthKeyRandom);
        }
        return key;
    }


    @Override
    public void onFrameReceived(UUID serviceUUID, UUID characterUUID, byte[] data) {
        // Data-channel frames bypass the native parser entirely.
        if (TuyaUUIDs.DC_NOTIFY_CHARACTER_UUID.equals(characterUUID)) {
            mChannelController.onNotificationReceived(data);
            return;
        }
        // A null parse result is dropped without dispatch.
        Object packet = BLEJniLib.getInstance().parseReceived(data, dataReceiver);
        if (packet != null) {
            onReceiveData(packet);
        }
    }

    public void onReceiveData(Object packet) {
        // Each packet type is reduced to a response code and a subtype. -1 remains when a type
        // carries no subtype, as with BLEDpResponseBean, so no subtype-specific branch matches it.
        int code = -1;
        int subtype = -1;
        if (packet instanceof BLEDevInfoBean) {
            code = 0;
            subtype = -1;

        } else if (packet instanceof NormalResponseBean) {
            NormalResponseBean devResponsePacket = (NormalResponseBean) packet;
            code = devResponsePacket.getType();
            subtype = devResponsePacket.getData();
        } else if (packet instanceof ExtTypeResponseBean) {
            ExtTypeResponseBean devResponsePacket = (ExtTypeResponseBean) packet;
            code = devResponsePacket.type;
            subtype = devResponsePacket.subType;
        } else if (packet instanceof TimeDpResponseBean) {
            TimeDpResponseBean devResponsePacket = (TimeDpResponseBean) packet;
            code = devResponsePacket.type;
            subtype = devResponsePacket.subType;
        } else if (packet instanceof BLEDpResponseBean) {
            BLEDpResponseBean devResponsePacket = (BLEDpResponseBean) packet;
            code = devResponsePacket.getType();
        } else if (packet instanceof NormalResponseSecretBean) {
            NormalResponseSecretBean devResponsePacket = (NormalResponseSecretBean) packet;
            code = devResponsePacket.getType();
            // The payload is AES-decrypted with key 5 and parsed as a decimal subtype. An empty
            // result leaves the subtype at -1.
            String data = BLEUtil.bleAesDecrypt(devResponsePacket.getData(), getSecretKey5(), false);
            if (!TextUtils.isEmpty(data)) {
                subtype = Integer.parseInt(data);
            }
        } else if (packet instanceof BLEOtaBean) {
            BLEOtaBean devResponsePacket = (BLEOtaBean) packet;
            int status = devResponsePacket.getStatus();
            // OTA status frames end the update directly: 0 is success, 1 is an error, and anything
            // else is an unknown failure. These frames skip the code switch.
            switch (status) {
                case 0:
                    onOtaSuccess(0);
                    break;
                case 1:
                    onOtaError(205214, "status error");
                    break;
                default:
                    onOtaError(205214, "status error,fail unknown");
            }
            return;
        }
        switch (code) {
            // device info response
            case 0:
                // Version, random and auth key strings are copied, newAuthKey is set true, and
                // devId and mcuVersion are left empty.
                if (packet instanceof BLEDevInfoBean) {
                    BLEDevInfoBean devInfoBean = (BLEDevInfoBean) packet;
                    DeviceInfoRep bean = new DeviceInfoRep();
                    bean.deviceVersion = devInfoBean.getDeviceVersionString();
                    bean.protocolVersion = devInfoBean.getProtocalVersionString();
                    bean.srand = devInfoBean.getRandom();
                    bean.authKey = devInfoBean.getAuthKeyString();
                    bean.newAuthKey = true;
                    bean.devId = "";
                    bean.mcuVersion = "";
                    superFetchDeviceInfoRetSuccess(bean);
                }
                break;
            // pair response
            case 1:
                // Subtype 0 means bound; only then does the data channel get the MAC and device
                // id. Any other subtype still completes pairing, with bindStatus false.
                if (subtype == 0) {
                    //配网成功 设置
                    mChannelController.setInfo(mMac, securityRaw.devId);
                }
                PairRsp rsp = new PairRsp();
                rsp.bindStatus = subtype == 0 ? true : false;
                superPairDeviceSuccess(rsp);
                break;
            // Code 3 is a device-pushed dp report and is acknowledged with an empty code 3 frame.
            // Code 4 answers syncDeviceAllDps and gets no ack.
            case 3:
                if (packet instanceof BLEDpResponseBean) {
                    superUploadBleDps(0, 0, (BLEDpResponseBean) packet);
                }
                replyAck();
                break;
            case 4:
                if (packet instanceof BLEDpResponseBean) {
                    superUploadBleDps(0, 0, (BLEDpResponseBean) packet);
                }
                break;
            // device request
            case 10:
                // 129 (0x81) and 130 (0x82) are forwarded as DevRequests when a listener is set;
                // the replies built in sendTimestampToDevice and sendTimeToDevice start with those
                // same bytes. 132 opens the data channel with no listener. 133 (0x85) carries a
                // timestamped dp report.
                if (subtype == 129) {
                    if (onBleDeviceRequestListener != null) {
                        DevRequest request = new DevRequest(0, 0);
                        onBleDeviceRequestListener.onRequest(request);
                    }
                } else if (subtype == 130) {
                    if (onBleDeviceRequestListener != null) {
                        DevRequest request = new DevRequest(0, 1);
                        onBleDeviceRequestListener.onRequest(request);
                    }
                } else if (subtype == 132) {
                    mChannelController.openDataChannel(null);
                } else if (subtype == 133) {
                    // A timestamped report with dp data is uploaded with its time and acked with
                    // 0x85, 0x00. One without dp data gets 0x85, 0x01. A subtype 133 packet of any
                    // other class gets no ack.
                    if (packet instanceof TimeDpResponseBean) {
                        TimeDpResponseBean devResponsePacket = (TimeDpResponseBean) packet;
                        int time = devResponsePacket.dpTime;
                        BLEDpResponseBean dpResponseBean = devResponsePacket.dpResponseBean;
                        if (dpResponseBean != null) {
                            superUploadBleDps(0, time, dpResponseBean);
                            replayTimeDpAck(true);
                        } else {
                            replayTimeDpAck(false);
                        }
                    }
                }
                break;
            // OTA request response
            case 12:
                // Subtype 0 is the device's grant for requestOTA. Any other value aborts with
                // 205214 and puts the value in the message.
                if (subtype == 0) {
                    //可以升级
                    sendOtaV1Data();
                } else {
                    onOtaError(205214, "upgrade reject. ret = " + String.valueOf(subtype));
                }
                break;
            default:
                break;
        }
    }

    //region OTA
    public void requestOTA() {
        //request ota
        addXRequest(new X1Request.Builder()
                .setCode(12)
                .setInput(new byte[0])
                .setInputLength(0)
                .setIv(null)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder());
    }

    private void sendOtaV1Data() {
        // Each call first reports progress, then takes the next package from the model. A null
        // package means the whole file has been sent.
        onOtaPercentUpdate(mOtaV1Model.getUpgradePercent());
        byte[] data;
        byte[] requestPackageData = mOtaV1Model.getRequestPackageData();
        XRequest xRequest;
        if (requestPackageData == null) {
            //the end
            data = BLEJniLib.getInstance().getUpgradeSendOverRequest(mOtaV1Model.getIndex(), mOtaV1Model.getFileLength(), mOtaV1Model.getCrc32OfFile());
            xRequest = new XRequest(data, new XResponse() {
                @Override
                public void onCommandSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    onOtaError(205214, "send Error");
                }
            });
        } else {
            // After each package is written, the next one is scheduled 30 ms later on mHandler,
            // spacing the writes and unwinding the stack between them. A failed write stops the
            // loop with 205214.
            xRequest = new XRequest(requestPackageData, new XResponse() {
                @Override
                public void onCommandSuccess() {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendOtaV1Data();
                        }
                    }, 30);
                }

                @Override
                public void onError(Exception e) {
                    onOtaError(205214, "send Error");
                }
            });
        }
        // OTA packets go to the OTA V1 service and write characteristic as plain XRequests, with
        // no key or security flag set.
        xRequest.setServiceUuid(TuyaUUIDs.OTA_V1_SERVICE);
        xRequest.setCharacterUuid(TuyaUUIDs.OTA_V1_WRITE_CHARACTER_UUID);
        addXRequest(xRequest);
    }

    //endregion

    // region key

    private byte[] getSecretKey2() {
        // Key 2 needs both srand and authKey in securityRaw. The cloud auth key bytes followed by
        // srand are reduced by TuyaDataPacket.getSecurityKey; otherwise the key is empty.
        byte[] key = new byte[0];
        if (securityRaw.srand != null && securityRaw.authKey != null) {
            byte[] key1 = getSecretKey1();
            byte[] mergeKey = ByteUtil.mergeBytes(key1, securityRaw.srand);
            key = TuyaDataPacket.getSecurityKey(mergeKey);
        }
        return key;
    }

    private byte[] getSecretKey4() {
        byte[] key = new byte[0];
        // Key 4 comes from the login key alone, with no device random, and the reconnect
        // device-info fetch uses it.
        if (!TextUtils.isEmpty(securityRaw.loginKey)) {
            key = TuyaDataPacket.getSecurityKey(TByteUtil.stringToByte(securityRaw.loginKey));
        }
        return key;
    }

    private byte[] getSecretKey5() {
        byte[] key = new byte[0];
        // Key 5 is the login key bytes followed by srand, passed through getSecurityKey; a missing
        // part gives an empty array. Dp publishing, reset, dp sync, the OTA request, time replies
        // and acks all use it.
        if (!TextUtils.isEmpty(securityRaw.loginKey) && securityRaw.srand != null) {
            final byte[] keyByte = TByteUtil.stringToByte(securityRaw.loginKey);
            byte[] mergeKey = ByteUtil.mergeBytes(keyByte, securityRaw.srand);
            key = TuyaDataPacket.getSecurityKey(mergeKey);
        }
        return key;
    }

    private void replayTimeDpAck(boolean isSuccess) {
        byte ack0 = 0x00;
        byte ack1 = 0x01;
        // The reply payload is two bytes, sent as code 10: 0x85, then 0x00 on success or 0x01 on
        // failure.
        byte[] ack = isSuccess ? new byte[]{ack0} : new byte[]{ack1};
        int code = 0x85;
        byte[] input = ByteUtil.mergeBytes(new byte[]{(byte) code}, ack);
        addXRequest(new X1Request.Builder()
                .setCode(10)
                .setInput(input)
                .setInputLength(input.length)
                .setIv(null)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder());
    }

    private void replyAck() {
        // An empty code 3 frame that acknowledges a pushed dp report.
        addXRequest(new X1Request.Builder()
                .setCode(3)
                .setInput(new byte[0])
                .setInputLength(0)
                .setIv(null)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder());
    }

    private void sendTimeToDevice(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        // Seven date bytes follow in the local zone of Calendar.getInstance(). They are: year
        // minus 2000, month from 1, day, hour, minute, second, and weekday with Sunday as 0, since
        // DAY_OF_WEEK runs 1 to 7 from Sunday. Each value is cut to a byte.
        int year = calendar.get(Calendar.YEAR) - 2000;
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        byte[] date = new byte[]{(byte) year, (byte) month, (byte) day, (byte) hour, (byte) minute, (byte) second, (byte) week};
        // The two zone bytes from TimeZoneUtils follow the date, and 0x82 goes in front, giving a
        // 10-byte code 10 payload.
        byte[] temp = TByteUtil.int2TwoBytes(TimeZoneUtils.getTimeZoneIntValueBy100Times());
        byte[] time = ByteUtil.mergeBytes(date, temp);
        byte[] input = ByteUtil.mergeBytes(new byte[]{(byte) 0x82}, time);
        addXRequest(new X1Request.Builder()
                .setCode(10)
                .setInput(input)
                .setInputLength(input.length)
                .setIv(null).setSecretKey(getSecretKey5()).setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG)).builder());
    }

    private void sendTimestampToDevice(long milliseconds) {
        String timeStr = String.valueOf(milliseconds);
        StringBuilder sb = new StringBuilder(timeStr);
        // Worked case: 123456789 has 9 digits, so four zeros are inserted, giving "0000123456789".
        // Values with 13 or more digits are left as they are.
        int len = timeStr.length();
        // left-pad the timestamp to 13 digits
        if (len < 13) {
            for (int i = 0; i < 13 - len; i++) {
                sb.insert(0, "0");
            }
        }
        // The digits go out as characters, followed by the two zone bytes, with 0x81 in front, as
        // code 10.
        byte[] time = ASCUtils.stringToByte(sb.toString());
        byte[] temp = TByteUtil.int2TwoBytes(TimeZoneUtils.getTimeZoneIntValueBy100Times());
        time = ByteUtil.mergeBytes(time, temp);
        byte[] input = ByteUtil.mergeBytes(new byte[]{(byte) 0x81}, time);
        addXRequest(new X1Request.Builder()
                .setCode(10)
                .setInput(input)
                .setInputLength(input.length)
                .setIv(null).setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder());
    }

    @Override
    public void unbindDevice(ActionResponse<Boolean> callback) {
        // Unbinding sends the same code 6 reset command.
        resetDevice(callback);
    }

    @Override
    public void startDataChannel(String uuid, int port, DataChannelListener channelListener) {
        // 不支持这种类型
        if (channelListener != null) {
            channelListener.onFail(205201, "FUNCTION_NOT_SUPPORT");
        }
    }
    //endregion
}
