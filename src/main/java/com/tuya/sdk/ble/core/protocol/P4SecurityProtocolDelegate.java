/*
 * Runs one BLE device session over a V4 secure channel: it connects, fetches device info,
 * optionally authenticates against the cloud, pairs, and then sends commands, DP values, time
 * replies, OTA firmware and bulk-data pulls. Each outgoing command is an X2Request carrying a
 * command code, a payload and a key picked by security flag (1, 2, 4 or 5), queued through
 * addXRequest. Incoming frames go through PackReceiver into dealWithResponse, which switches on
 * the reply code and moves the matching multi-step flow (auth, OTA, big data) forward. Shared
 * state in securityRaw, the DP serial counter, the auth temporaries and V4ChannelDataCache links
 * the requests and replies across these asynchronous steps.
 */
package com.tuya.sdk.ble.core.protocol;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.bean.DataParseBean;
import com.tuya.sdk.ble.core.business.BLEBusiness;
import com.tuya.sdk.ble.core.channel.DpDataParser;
import com.tuya.sdk.ble.core.channel.V4ChannelDataCache;
import com.tuya.sdk.ble.core.connect.DpsSender;
import com.tuya.sdk.ble.core.connect.TuyaUUIDs;
import com.tuya.sdk.ble.core.connect.bean.SecurityRandomEncrypt;
import com.tuya.sdk.ble.core.connect.bean.SecurityServerCert;
import com.tuya.sdk.ble.core.packet.ISecretKey;
import com.tuya.sdk.ble.core.packet.PackReceiver;
import com.tuya.sdk.ble.core.packet.TuyaDataPacket;
import com.tuya.sdk.ble.core.packet.bean.BigDataClearRep;
import com.tuya.sdk.ble.core.packet.bean.BigDataSummaryRep;
import com.tuya.sdk.ble.core.packet.bean.BulkDataRep;
import com.tuya.sdk.ble.core.packet.bean.BulkDataSummaryRep;
import com.tuya.sdk.ble.core.packet.bean.DeviceInfoRep;
import com.tuya.sdk.ble.core.packet.bean.DpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.DpsSendRep;
import com.tuya.sdk.ble.core.packet.bean.OTAFileRep;
import com.tuya.sdk.ble.core.packet.bean.OTAOffsetRep;
import com.tuya.sdk.ble.core.packet.bean.OTAResultRep;
import com.tuya.sdk.ble.core.packet.bean.OTASendRep;
import com.tuya.sdk.ble.core.packet.bean.OTAStartRep;
import com.tuya.sdk.ble.core.packet.bean.PairRep;
import com.tuya.sdk.ble.core.packet.bean.Reps;
import com.tuya.sdk.ble.core.packet.bean.ResetRep;
import com.tuya.sdk.ble.core.packet.bean.Ret;
import com.tuya.sdk.ble.core.packet.bean.SecurityAuth1Rep;
import com.tuya.sdk.ble.core.packet.bean.SecurityAuth2Rep;
import com.tuya.sdk.ble.core.packet.bean.SecurityAuth3Rep;
import com.tuya.sdk.ble.core.packet.bean.Time1ReqRep;
import com.tuya.sdk.ble.core.packet.bean.Time2ReqRep;
import com.tuya.sdk.ble.core.packet.bean.TimeDpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.UnbindRep;
import com.tuya.sdk.ble.core.protocol.api.ActionOtaResponse;
import com.tuya.sdk.ble.core.protocol.entity.BleOtaParam;
import com.tuya.sdk.ble.core.protocol.entity.DevRequest;
import com.tuya.sdk.ble.core.protocol.entity.DeviceInfoRsp;
import com.tuya.sdk.ble.core.protocol.entity.InputParam;
import com.tuya.sdk.ble.core.protocol.entity.PairParam;
import com.tuya.sdk.ble.core.protocol.entity.PairRsp;
import com.tuya.sdk.ble.core.protocol.ota.OtaV2DataModel;
import com.tuya.sdk.ble.core.sender.X2Request;
import com.tuya.sdk.ble.core.utils.ASCUtils;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.ByteUtils;
import com.tuya.sdk.ble.core.utils.TByteUtil;
import com.tuya.sdk.ble.core.utils.TimeZoneUtils;
import com.tuya.sdk.ble.service.api.ActionResponse;
import com.tuya.sdk.ble.service.connect.ConnectBuilder;
import com.tuya.sdk.ble.service.connect.ConnectOptions;
import com.tuya.sdk.ble.service.request.XRequest;
import com.tuya.sdk.ble.service.request.XResponse;
import com.tuya.sdk.blelib.utils.StringUtils;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * P4Security协议代理类
 */
public class P4SecurityProtocolDelegate extends AbsProtocolDelegate implements ISecretKey {
    public static final String TAG = "tyble_P4SecurityProtocolDelegate";
    /**
     * Requested ATT MTU for the connection; the MTU actually used for packing requests is
     * mGattMTU.
     */
    public static final int MAX_MTU = 246;
    /**
     * Set from InputParam in fetchDeviceInfoRet and read in every later auth step: false selects
     * the cloud-auth-key keys (flags 1 and 2), true selects the login-key keys (flags 4 and 5).
     */
    public boolean reconnect = false;
    /**
     * Serial number for outgoing DP commands: incremented before each publishDps and reset to 0
     * when a pair reply reports the device as bound, so the first publish after binding uses 1.
     */
    public int dpsSn = 0;
    /**
     * Device-info reply held while the asynchronous auth steps run; step 4 hands it to
     * superFetchDeviceInfoRetSuccess and then clears it.
     */
    public DeviceInfoRep tempDeviceInfoRep;
    /**
     * Server random from auth step 3, kept so step 4 can send it back to the server together with
     * the device's signature.
     */
    public String serverRandom;
    /**
     * OTA transfer state (type, version, firmware bytes, offset and package limit), created per
     * otaDevice call and driven by replies 12 to 16.
     */
    public OtaV2DataModel otaV2DataModel;
    /**
     * Length of a beacon key in bytes; the same value is sent as the beacon flag byte when pairing
     * asks for a key, and keys shorter than this are zero-padded up to it.
     */
    public static final int BEACON_KEY_LEN = 16;
    public BLEBusiness mBusiness;
    /**
     * Frame reassembler; it is built with this delegate, which also implements ISecretKey, and
     * returns a Ret once a frame parses.
     */
    public PackReceiver receiver;
    /**
     * True while a big-data transfer is in progress; it gates new starts and retransmission and is
     * cleared on channel success or error.
     */
    public AtomicBoolean mIsDataChannelRunning = new AtomicBoolean(false);
    /**
     * Per-device bulk-data state (summaries, received packets, CRC and upload flags), keyed by
     * this MAC and by the devId set at channel start.
     */
    public V4ChannelDataCache mDataCache;


    /**
     * Builds the cloud client, the frame receiver and the bulk-data cache for one MAC address;
     * nothing is sent until a protocol method is called.
     */
    public P4SecurityProtocolDelegate(String mac) {
        super(mac);
        mBusiness = new BLEBusiness();
        receiver = new PackReceiver(this);
        mDataCache = new V4ChannelDataCache();
        mDataCache.setMac(mac);
    }

    /**
     * Connects with a 40 s timeout and MTU 246, writing to the V4 write characteristic and
     * subscribing to the V4 notify characteristic; this delegate receives notification frames and
     * connection status changes.
     */
    @Override
    public ConnectBuilder assembleConnectBuilder() {
        ConnectBuilder builder = new ConnectBuilder.Builder()
                .setAddress(mMac)
                .addCommunicationService(new ConnectOptions.TuyaUUID(TuyaUUIDs.TUYA_V4_WRITE_SERVICE, TuyaUUIDs.TUYA_V4_WRITE_CHARACTER_UUID))
                .addNotificationService(new ConnectOptions.TuyaUUID(TuyaUUIDs.TUYA_V4_NOTIFY_SERVICE, TuyaUUIDs.TUYA_V4_NOTIFY_CHARACTER_UUID))
                .setNotifyDelegate(this)
                .setTimeout(40000l)
                .setMtu(MAX_MTU)
                .setStatusChangedListener(this)
                .build();
        return builder;
    }

    /**
     * The V4 flow encrypts its first request with the cloud auth key, so one must be supplied
     * before connecting.
     */
    @Override
    public boolean needCloudAuthKey() {
        return true;
    }

    /**
     * Maps a security flag to its key: 1 cloud auth key, 2 auth-key plus srand, 4 login key, 5
     * login key plus srand; any other flag, such as 3, yields null.
     */
    @Override
    public byte[] getSecretKey(int securityFlag) {
        switch (securityFlag) {
            case 1:
                return getSecretKey1();
            case 2:
                return getSecretKey2();
            case 4:
                return getSecretKey4();
            case 5:
                return getSecretKey5();
            default:
                break;
        }
        return null;
    }

    // cloud auth key
    private byte[] getSecretKey1() {
        // Hex string to raw bytes; an empty or null key yields a zero-length array, not null.
        return !TextUtils.isEmpty(securityRaw.cloudAuthKey) ? TByteUtil.hexStringToBytes(securityRaw.cloudAuthKey) : new byte[0];
    }

    /**
     * IV used together with the flag-1 key for the first device-info request; empty when no random
     * was supplied.
     */
    private byte[] getSecretKey1Random() {
        return !TextUtils.isEmpty(securityRaw.cloudAuthKeyRandom) ? TByteUtil.hexStringToBytes(securityRaw.cloudAuthKeyRandom) : new byte[0];
    }

    // key derived from the auth key and srand
    private byte[] getSecretKey2() {
        // srand and authKey come from the device-info reply, so this key yields an empty array
        // until that reply has been processed in dealWithResponse.
        if (securityRaw.srand == null || securityRaw.authKey == null) {
            return new byte[0];
        }
        // A device reporting newAuthKey uses the raw cloud auth key as the base; otherwise the
        // device's authKey string goes through getSecurityKey first. The base is then joined with
        // srand and passed through getSecurityKey again.
        byte[] bytes = securityRaw.newAuthKey ? getSecretKey1() : TuyaDataPacket.getSecurityKey(securityRaw.authKey.getBytes());
        bytes = ByteUtil.mergeBytes(bytes, securityRaw.srand);
        return TuyaDataPacket.getSecurityKey(bytes);
    }

    // key derived from the login key
    private byte[] getSecretKey4() {
        // Used only for the reconnect device-info request, before srand is known; flag 5 is the
        // session key once srand arrives.
        return TextUtils.isEmpty(securityRaw.loginKey) ? new byte[0] : TuyaDataPacket.getSecurityKey(TByteUtil.stringToByte(securityRaw.loginKey));
    }

    // key derived from the login key and srand
    private byte[] getSecretKey5() {
        // Session key for nearly every command after connect; it needs both the login key and the
        // srand from the device-info reply, otherwise it is an empty array.
        if (TextUtils.isEmpty(securityRaw.loginKey) || securityRaw.srand == null) {
            return new byte[0];
        }
        byte[] bytes = TByteUtil.stringToByte(securityRaw.loginKey);
        bytes = ByteUtil.mergeBytes(bytes, securityRaw.srand);
        return TuyaDataPacket.getSecurityKey(bytes);
    }

    /**
     * Opens the V4 handshake with command 0, sending the current MTU as two bytes. A first connect
     * encrypts with the cloud auth key plus its random as IV; a reconnect uses the login-key key.
     * The reply is handled under code 0 in dealWithResponse.
     */
    @Override
    public void fetchDeviceInfoRet(InputParam inputParam, ActionResponse<DeviceInfoRsp> response) {
        super.fetchDeviceInfoRet(inputParam, response);
        reconnect = inputParam.reconnect;
        byte[] secretKey;
        byte[] iv = null;
        int secureFlag;
        // The flag chosen here must match the key, since the device decrypts by the flag in the
        // frame; only the flag-1 path carries an IV.
        if (reconnect) {
            secretKey = getSecretKey4();
            secureFlag = 4;
        } else {
            secretKey = getSecretKey1();
            iv = getSecretKey1Random();
            secureFlag = 1;
        }
        // Example: mGattMTU 246 gives a two-byte payload holding 246.
        byte[] data = ByteUtil.intToByte2(mGattMTU);

        XRequest xRequest = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(0)
                .setInput(data)
                .setInputLength(data.length)
                .setSecretKey(secretKey)
                .setIv(iv)
                .setMtu(mGattMTU)
                .setSecurityFlag(secureFlag)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {

                    }

                    @Override
                    public void onError(Exception exception) {
                        // Only a send failure is reported here; success is reported once the
                        // device's reply arrives under code 0.
                        superFetchDeviceInfoRetError(205204, "FETCH_DEVICE_INFO_ERROR");
                    }
                }).builder();
        addXRequest(xRequest);

    }

    /**
     * Pairs by sending command 1 with uuid, login key, devId padded to 22 bytes, a beacon flag
     * byte and an optional 16-byte beacon key. Flag 2 is used on first pairing and flag 5 on
     * reconnect; both need srand from the device-info reply. The reply comes back under code 1.
     */
    @Override
    public void pairDevice(PairParam pairParam, ActionResponse<PairRsp> response) {
        super.pairDevice(pairParam, response);
        // stringToByte is applied to securityRaw fields, so uuid, loginKey and devId must be set
        // before pairing.
        byte[] uuid = TByteUtil.stringToByte(securityRaw.uuid);
        byte[] loginKey = TByteUtil.stringToByte(securityRaw.loginKey);
        byte[] devIdData = TByteUtil.stringToByte(securityRaw.devId);
        // devId and its padding always fill 22 bytes: a 20-byte devId gets 2 zero bytes. A devId
        // longer than 22 bytes gives a negative array size and the allocation throws.
        byte[] reservedArray = new byte[22 - devIdData.length];
        Arrays.fill(reservedArray, (byte) 0);
        byte[] beaconFlagData;
        // The flag byte is 16 when a beacon key is wanted and 0 otherwise.
        if (pairParam.needBeaconKey) {
            beaconFlagData = new byte[]{BEACON_KEY_LEN};
        } else {
            beaconFlagData = new byte[]{0x00};
        }
        byte[] beaconKeyData = null;
        if (StringUtils.isNotBlank(pairParam.beaconKey)) {
            beaconKeyData = TByteUtil.hexStringToBytes(pairParam.beaconKey);
        }

        List<byte[]> byteList = new ArrayList<>();
        byteList.add(uuid);
        byteList.add(loginKey);
        byteList.add(devIdData);
        byteList.add(reservedArray);

        byteList.add(beaconFlagData);
        // Key bytes are appended only when a key is wanted and one was supplied. Example: a
        // 12-byte key is followed by 4 zero bytes to reach 16; a key of 16 bytes or more is
        // appended unpadded.
        if (pairParam.needBeaconKey && beaconKeyData != null) {
            byteList.add(beaconKeyData);
            // pad the beacon key up to its full length
            if (BEACON_KEY_LEN > beaconKeyData.length) {
                byte[] auxiliaryBuffer = new byte[BEACON_KEY_LEN - beaconKeyData.length];
                Arrays.fill(auxiliaryBuffer, (byte) 0);
                byteList.add(auxiliaryBuffer);
            }
        }

        byte[] data = ByteUtil.mergeByteList(byteList);
        XRequest request;
        // The key must match the device state: first pairing still uses the auth-key session key,
        // while a reconnect already uses the login-key session key.
        if (!pairParam.reconnect) {
            request = new X2Request.Builder()
                    .setAck_sn(0)
                    .setCode(1)
                    .setInput(data)
                    .setMtu(mGattMTU)
                    .setInputLength(data.length)
                    .setSecretKey(getSecretKey2())
                    .setSecurityFlag(2)
                    .setXResponse(new DefaultXResponse(TAG))
                    .builder();
        } else {
            request = new X2Request.Builder()
                    .setAck_sn(0)
                    .setCode(1)
                    .setInput(data)
                    .setMtu(mGattMTU)
                    .setInputLength(data.length)
                    .setSecretKey(getSecretKey5())
                    .setSecurityFlag(5)
                    .setXResponse(new DefaultXResponse(TAG))
                    .builder();
        }
        addXRequest(request);
    }

    /**
     * Builds the OTA model from the stored OTA parameters and firmware, then starts the exchange
     * with command 12. Each later step is sent from dealWithResponse after the previous reply.
     */
    @Override
    public void otaDevice(BleOtaParam bleOtaParam, ActionOtaResponse response) {
        super.otaDevice(bleOtaParam, response);
        otaV2DataModel = new OtaV2DataModel(mBleOtaParam.type, bleOtaParam.version, bleOtaParam.firmwareData);
        requestOTA();
    }

    /**
     * Command 3 with an empty payload asks for all DP values. The callback only confirms the
     * write; the values themselves arrive as report frames under codes 32774/32775.
     */
    @Override
    public void syncDeviceAllDps(ActionResponse<String> response) {
        XRequest request = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(3)
                .setInput(new byte[0])
                .setInputLength(0)
                .setMtu(mGattMTU)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {
                        if (response != null) {
                            response.onSuccess("");
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        if (response != null) {
                            response.onError(205200, "SEND_COMMAND_ERROR");
                        }
                    }
                })
                .builder();
        addXRequest(request);
    }

    /**
     * Rejects a null list, an empty id list or null values before touching dpsSn, so invalid calls
     * do not use up a serial number. The payload is built by generateDpsData with the next serial
     * and sent as command 39.
     */
    @Override
    public void publishDps(DpsSender.Combine combine, ActionResponse<Boolean> response) {
        if (combine.dpIdList == null || combine.dpTypeList == null || combine.dpIdList.size() == 0 || combine.valueList == null) {
            if (response != null) {
                response.onError(205203, "DPS_IS_INVALID");
            }
            return;
        }
        // Incremented before use, so serials start at 1 after a reset to 0.
        dpsSn++;
        byte[] data = TuyaDataPacket.generateDpsData(true, dpsSn, combine.dpIdList, combine.dpTypeList, combine.valueList);
        XRequest request = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(39)
                .setInput(data)
                .setMtu(mGattMTU)
                .setInputLength(data.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {
                        if (response != null) {
                            response.onSuccess(true);
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        if (response != null) {
                            response.onError(205200, "SEND_COMMAND_ERROR");
                        }
                    }
                })
                .builder();
        addXRequest(request);
    }

    /**
     * 透传数据到设备
     */
    @Override
    public void publishTransferData(byte[] data, IResultCallback iResultCallback) {
        // Null or empty data is rejected with PARAM_ERROR before any request is built; otherwise
        // the bytes go unchanged as command 35.
        if (data == null || data.length == 0) {
            if (iResultCallback != null) {
                iResultCallback.onError(String.valueOf(205202), "PARAM_ERROR");
            }
            return;
        }
        XRequest request = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(35)
                .setMtu(mGattMTU)
                .setInput(data)
                .setInputLength(data.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {
                        if (iResultCallback != null) {
                            iResultCallback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        if (iResultCallback != null) {
                            iResultCallback.onError(String.valueOf(205200), "SEND_COMMAND_ERROR");
                        }
                    }
                })
                .builder();
        addXRequest(request);
    }

    /**
     * Sends command 3 with one byte per requested DP id, the same command as syncDeviceAllDps. An
     * empty or null list yields an empty payload, the same request that syncDeviceAllDps sends.
     */
    @Override
    public void queryDps(DpsSender.QueryDp queryDp, ActionResponse<Boolean> response) {
        if (queryDp.dpIdList == null) {
            queryDp.dpIdList = new ArrayList<>();
        }
        // A null list was replaced above, so its size here is 0 rather than a
        // NullPointerException.
        byte[] data = new byte[queryDp.dpIdList.size()];
        List<Integer> dpIdList = queryDp.dpIdList;
        for (int i = 0; i < dpIdList.size(); i++) {
            // Each id is cut to one byte and null ids become 0; example: id 300 becomes (byte) 300
            // = 44.
            data[i] = (byte) (dpIdList.get(i) == null ? 0 : dpIdList.get(i));
        }
        XRequest request = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(3)
                .setInput(data)
                .setInputLength(data.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {
                        if (response != null) {
                            response.onSuccess(true);
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        if (response != null) {
                            response.onError(205200, "SEND_COMMAND_ERROR");
                        }
                    }
                })
                .builder();
        addXRequest(request);
    }

    /**
     * Answers a time request the device raised under code 32785 or 32786. dr_code 0 gets a
     * 13-digit timestamp back and dr_code 1 gets calendar fields; the input must be a Long or
     * nothing is sent.
     */
    @Override
    public void syncDeviceTime(final DevRequest devRequest, final ActionResponse<Boolean> response) {
        // The DevRequest's sn becomes the ack serial, tying this reply to the device's request
        // frame.
        if (devRequest.getDr_code() == 0) {//device get time
            if (devRequest.getInput() instanceof Long) {
                sendTimestampToDevice((Long) devRequest.getInput(), devRequest.getReq_sn());
            }
        } else if (devRequest.getDr_code() == 1) {//device get local time
            if (devRequest.getInput() instanceof Long) {
                sendTimeToDevice((Long) devRequest.getInput(), devRequest.getReq_sn());
            }
        }
    }

    /**
     * Command 6; the callback reports only whether the write went out, not how the device handled
     * it.
     */
    @Override
    public void resetDevice(final ActionResponse<Boolean> response) {
        XRequest request = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(6)
                .setInput(new byte[0])
                .setInputLength(0)
                .setMtu(mGattMTU)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {
                        if (response != null) {
                            response.onSuccess(true);
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        if (response != null) {
                            response.onError(205200, "SEND_COMMAND_ERROR");
                        }
                    }
                })
                .builder();
        addXRequest(request);
    }

    /**
     * Command 5; as with reset, success means the request was written.
     */
    @Override
    public void unbindDevice(final ActionResponse<Boolean> response) {
        XRequest request = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(5)
                .setInput(new byte[0])
                .setInputLength(0)
                .setMtu(mGattMTU)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {
                        if (response != null) {
                            response.onSuccess(true);
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        if (response != null) {
                            response.onError(205200, "SEND_COMMAND_ERROR");
                        }
                    }
                })
                .builder();
        addXRequest(request);
    }

    /**
     * Starts pulling stored bulk data: it marks the channel busy, records the devId and listener,
     * sends command 7 with the data type, and arms handler message 103 after 10 s. Replies 7, 8, 9
     * and 10 then drive the transfer, and each data reply re-arms the timer.
     */
    @Override
    public void startDataChannel(String devId, int type, DataChannelListener dataChannelListener) {
        if (!mIsDataChannelRunning.get()) {
            mIsDataChannelRunning.set(true);
            mDataCache.setDevId(devId);
            setDataChannelListener(dataChannelListener);
            // Payload is [0x00, type]; the device answers with a big-data summary under code 7.
            sendEmptyParamToDevice(type, 7);
            mHandler.sendEmptyMessageDelayed(103, 10000L);
        } else {
            // A second start while a transfer runs is rejected through the new caller's listener,
            // and the running transfer's listener is kept.
            if (dataChannelListener != null) {
                dataChannelListener.onFail(205108, "CHANNEL_ON_USING");
            }
        }
    }

    /**
     * Only clears the busy flag; a frame already in flight is still processed, but a false flag
     * stops retransmission requests for bulk data.
     */
    @Override
    public void stopDataChannel() {
        mIsDataChannelRunning.set(false);
    }

    /**
     * Every notification goes through the receiver; a null Ret is dropped, and only a non-null Ret
     * is dispatched.
     */
    @Override
    public void onFrameReceived(UUID service, UUID character, byte[] value) {
        Ret ret = receiver.parseDataReceived(value);
        if (ret != null) {
            onReceiveData(ret);
        }
    }

    /**
     * A reply that failed to parse is swapped for a plain Reps before dispatch. Every branch that
     * needs a specific reply type then skips it, while codes 7, 8 and 9 report their data-channel
     * error.
     */
    public void onReceiveData(Ret ret) {
        if (!ret.reps.success()) {
            ret.reps = new Reps();
            dealWithResponse(ret);
            return;
        }
        dealWithResponse(ret);
    }

    /**
     * Re-arms the 10 s data-channel timer (message 103), so the timeout counts from the latest
     * bulk-data activity rather than from the start.
     */
    public void notifyTimeOutMill() {
        mHandler.removeMessages(103);
        mHandler.sendEmptyMessageDelayed(103, 10000L);
    }

    /**
     * Dispatches a parsed frame by command code: 0 and 21 to 23 drive connect and auth, 1 pairing,
     * 12 to 16 OTA, 32774/32775 DP reports, 32785/32786 device time requests, and 7 to 10 bulk
     * data. A reply whose reps is not the expected type is ignored by its branch, except in the
     * bulk-data branches, which report an error.
     */
    private void dealWithResponse(Ret ret) {
        if (ret.code == 0) {
            if (ret.reps instanceof DeviceInfoRep) {
                DeviceInfoRep deviceInfo = (DeviceInfoRep) ret.reps;
                // These three values feed getSecretKey2 and getSecretKey5, so every later flag 2
                // or flag 5 request depends on this reply having been stored.
                securityRaw.newAuthKey = deviceInfo.newAuthKey;
                securityRaw.srand = deviceInfo.srand;
                securityRaw.authKey = deviceInfo.authKey;
                tempDeviceInfoRep = deviceInfo;
                // First connect: when auth is required, the cloud certificate is fetched and auth
                // starts; otherwise the connect completes now. Message 100 is removed before the
                // cloud call.
                if (!reconnect) {
                    if (deviceInfo.v4NeedAuth) {
                        mHandler.removeMessages(100);
                        authIdentityAfterDeviceInfo();
                    } else {
                        superFetchDeviceInfoRetSuccess(deviceInfo);
                    }
                } else {
                    // Reconnect runs the auth steps only when both auth flags are set, and starts
                    // step 1 in redirect mode without fetching a certificate.
                    if (deviceInfo.v4NeedAuth && deviceInfo.v4NeedServerAuth) {
                        step1SendServerCert(true, null);
                    } else {
                        superFetchDeviceInfoRetSuccess(deviceInfo);
                    }
                }
            }
            return;
        } else if (ret.code == 21) {
            // Auth step 1 reply: state 0 passes the device random to the server (step 2); any
            // other state ends the connect with AUTH_STEP1_DEVICE_ERROR.
            if (ret.reps instanceof SecurityAuth1Rep) {
                SecurityAuth1Rep bean = (SecurityAuth1Rep) ret.reps;
                if (bean.state == 0) {
                    mHandler.removeMessages(100);
                    step2EncryptDataByServerCert(bean.deviceRandom);
                } else {
                    superFetchDeviceInfoRetError(205207, "AUTH_STEP1_DEVICE_ERROR");
                }
            }
        } else if (ret.code == 22) {
            // Auth step 2 reply: the device certificate goes to the server for validation (step
            // 3).
            if (ret.reps instanceof SecurityAuth2Rep) {
                SecurityAuth2Rep bean = (SecurityAuth2Rep) ret.reps;
                if (bean.state == 0) {
                    mHandler.removeMessages(100);
                    step3AuthDeviceCertByServer(bean.deviceCert);
                } else {
                    superFetchDeviceInfoRetError(205209, "AUTH_STEP2_DEVICE_ERROR");
                }
            }
        } else if (ret.code == 23) {
            // Auth step 3 reply: the device's signature of the server random goes to the server
            // for the final check (step 4).
            if (ret.reps instanceof SecurityAuth3Rep) {
                SecurityAuth3Rep bean = (SecurityAuth3Rep) ret.reps;
                if (bean.state == 0) {
                    mHandler.removeMessages(100);
                    step4AuthServerCertEncryptData(bean.serverRandomSign);
                } else {
                    superFetchDeviceInfoRetError(205211, "AUTH_STEP3_DEVICE_ERROR");
                }
            }
        } else if (ret.code == 1) {
            if (ret.reps instanceof PairRep) {
                PairRep pair = (PairRep) ret.reps;
                PairRsp rsp = new PairRsp();
                rsp.bindStatus = pair.bindStatus;
                // A bound device starts a fresh DP serial sequence; the pair result is reported in
                // both cases.
                if (rsp.bindStatus) {
                    dpsSn = 0;
                }
                superPairDeviceSuccess(rsp);
            }
        } else if (ret.code == 12) {
            // The device must allow the update and report OTA version 3. Its maxLimit then caps
            // the package size before the file info (command 13) is sent.
            if (ret.reps instanceof OTAStartRep) {
                if (((OTAStartRep) ret.reps).allowUpdate && ((OTAStartRep) ret.reps).otaVersion == 3) {
                    otaV2DataModel.setMaximum(((OTAStartRep) ret.reps).maxLimit);
                    sendOTAInfo();
                } else {
                    onOtaError(205214, "FUN_SENDER_OTA_START");
                }
            }
        } else if (ret.code == 13) {
            // File info accepted: getFileAccessIndex picks the offset to request, which is sent as
            // command 14.
            if (ret.reps instanceof OTAFileRep) {
                if (((OTAFileRep) ret.reps).state == 0) {
                    sendOTAOffset(otaV2DataModel.getFileAccessIndex((OTAFileRep) ret.reps));
                } else {
                    onOtaError(205214, "FUN_SENDER_OTA_FILE");
                }
            }
        } else if (ret.code == 14) {
            // The device answers with the offset it will accept, which may differ from the one
            // requested; data sending resumes from there.
            if (ret.reps instanceof OTAOffsetRep) {
                otaV2DataModel.setOffsetIndex(((OTAOffsetRep) ret.reps).offset);
                sendOTAData();
            }
        } else if (ret.code == 15) {
            // Each accepted package (state 0) triggers the next one, so packages go out one at a
            // time, each after the previous acknowledgement.
            if (ret.reps instanceof OTASendRep) {
                if (((OTASendRep) ret.reps).state == 0) {
                    sendOTAData();
                } else {
                    onOtaError(205214, "FUN_SENDER_OTA_UPGRADE");
                }
            }
        } else if (ret.code == 16) {
            // Final OTA result; the type from the stored OTA parameters is reported on success.
            if (ret.reps instanceof OTAResultRep) {
                if (((OTAResultRep) ret.reps).state == 0) {
                    onOtaSuccess(mBleOtaParam.type);
                } else {
                    onOtaError(205214, "TY_LOG_MSG_RESULT_FAIL");
                }
            }
        } else if (ret.code == 5) {
            if (ret.reps instanceof UnbindRep) {
                int status = ((UnbindRep) ret.reps).status;
            }
        } else if (ret.code == 39) {
            if (ret.reps instanceof DpsSendRep) {
                int status = ((DpsSendRep) ret.reps).status;
            }
        } else if (ret.code == 6) {
            if (ret.reps instanceof ResetRep) {
                int status = ((ResetRep) ret.reps).status;
            }
        } else if (ret.code == 32774) {
            // A DP report that failed to parse is still acknowledged, with zeros and the error
            // byte set, so the device gets an answer for its serial.
            if (!ret.reps.success()) {
                replayDpsReportAck(ret.code, ret.sn, 0, 0, 0, 0, false);
                return;
            }
            if (ret.reps instanceof DpsReportRep) {
                DpsReportRep report = (DpsReportRep) ret.reps;
                // Ack only when the device asked for one, echoing the report's version, sn, b_type
                // and flag; the DPs are passed up in either case, with time 0 since this report
                // carries no timestamp.
                if (report.needAck) {
                    replayDpsReportAck(ret.code, ret.sn, report.version, report.sn, report.b_type, report.flag, true);
                }
                //上报数据
                superUploadBleDps(report.type, report.flag, 0, report.bleDpResponseBean);
            }
        } else if (ret.code == 32775) {
            if (!ret.reps.success()) {
                replayDpsReportAck(ret.code, ret.sn, 0, 0, 0, 0, false);
                return;
            }
            if (ret.reps instanceof TimeDpsReportRep) {
                TimeDpsReportRep report = (TimeDpsReportRep) ret.reps;
                if (report.needAck) {
                    replayDpsReportAck(ret.code, ret.sn, report.version, report.sn, report.b_type, report.flag, true);
                }
                //上报数据
                superUploadBleDps(report.type, report.flag, report.dpTime, report.bleDpResponseBean);
            }
        } else if (ret.code == 32785) {//device get time
            // The device asks for the time; the listener's answer comes back through
            // syncDeviceTime with the same sn and dr_code 0 (32786 below uses dr_code 1).
            if (ret.reps instanceof Time1ReqRep) {
                if (onBleDeviceRequestListener != null) {
                    DevRequest dRequest = new DevRequest(ret.sn, 0);
                    onBleDeviceRequestListener.onRequest(dRequest);
                }
            }
        } else if (ret.code == 32786) {//device get local time
            if (ret.reps instanceof Time2ReqRep) {
                if (onBleDeviceRequestListener != null) {
                    DevRequest dRequest = new DevRequest(ret.sn, 1);
                    onBleDeviceRequestListener.onRequest(dRequest);
                }
            }
        } else if (ret.code == 7) {
            // Big-data summary. If the cache can resume this CRC and not all bulks are done, it
            // asks for the next one; example: bulkNum 5 and 2 bulks transferred requests bulk 3.
            // With every bulk present it clears the device or parses. A new transfer saves the CRC
            // and asks for bulk 0.
            notifyTimeOutMill();//通知有数据过来了
            if (ret.reps instanceof BigDataSummaryRep) {
                mDataCache.setBigDataSummaryRep((BigDataSummaryRep) ret.reps);
                if (mDataCache.isSupportBreakPointReTrans(((BigDataSummaryRep) ret.reps).totalPkgCRC32)) {
                    int transNum = mDataCache.getBreakPointReTransBulkNum();
                    // Example: bulkNum 3 with transNum 2 gives 3 > 3, false, so no bulk is missing
                    // and the already-uploaded check decides.
                    if (((BigDataSummaryRep) ret.reps).bulkNum > transNum + 1) {
                        getBulkSummary(((BigDataSummaryRep) ret.reps).type, transNum + 1);
                    } else {
                        if (mDataCache.hasBigDataUploaded(((BigDataSummaryRep) ret.reps).totalPkgCRC32)) {
                            clearBigData(((BigDataSummaryRep) ret.reps).type);
                            onDataChannelSuccess("");
                        } else {
                            dealWithBigData(((BigDataSummaryRep) ret.reps).type);
                        }

                    }
                } else {
                    // The saved CRC is what dealWithBigData later checks the reassembled data
                    // against.
                    mDataCache.saveBigDataSummaryCRC32(((BigDataSummaryRep) ret.reps).totalPkgCRC32);
                    getBulkSummary(((BigDataSummaryRep) ret.reps).type, 0);
                }
            } else {
                onDataChannelError(205101, "BIG_DATA_SUMMARY_ERROR");
            }
        } else if (ret.code == 8) {
            notifyTimeOutMill();//通知有数据过来了
            // Only the current bulk's summary is stored here; its packets arrive under code 9.
            if (ret.reps instanceof BulkDataSummaryRep && ret.reps.success()) {
                mDataCache.setCurrentBulkDataSummary((BulkDataSummaryRep) ret.reps);
            } else {
                onDataChannelError(205102, "BULK_SUMMARY_ERROR");
            }
        } else if (ret.code == 9) {
            notifyTimeOutMill();//通知有数据过来了
            if (ret.reps instanceof BulkDataRep && ret.reps.success()) {
                // needRequestNextBulk is three-valued: null leaves the delegate waiting for more
                // packets, true means the current bulk is complete, and false asks for the same
                // bulk again while the channel is running.
                Boolean needNext = mDataCache.needRequestNextBulk(((BulkDataRep) ret.reps).bulkIndex,
                        ((BulkDataRep) ret.reps).pkgIndex, ((BulkDataRep) ret.reps).pkgValue);
                if (needNext != null) {
                    if (needNext) {
                        if (mDataCache.getBigDataSummaryRep() != null) {
                            int totalBulkNum = mDataCache.getBigDataSummaryRep().bulkNum;
                            if (mDataCache.getCurrentBulkDataSummary() != null) {
                                short curBulkIndex = mDataCache.getCurrentBulkDataSummary().bulkIndex;
                                // Example: 3 bulks in total, current index 1 gives 2 > 1, so bulk
                                // 2 is requested; at index 2 this is the last bulk, and the data
                                // is parsed only if the summary asked for parsing.
                                if (totalBulkNum - 1 > curBulkIndex) {//如果后面还有包，请求下一包
                                    getBulkSummary(mDataCache.getBigDataSummaryRep().type, curBulkIndex + 1);
                                } else { //最后一个包了，解析已收到的数据
                                    if (mDataCache.getBigDataSummaryRep() != null
                                            && mDataCache.getBigDataSummaryRep().needParseData) {
                                        dealWithBigData(mDataCache.getBigDataSummaryRep().type);
                                    } else {
                                        onDataChannelError(205106, "NOT SUPPORT PASS THROUGH");
                                    }
                                }
                            } else {
                                onDataChannelError(205105, "BULK_DATA_SUMMARY_IS_NULL");
                            }
                        } else {
                            onDataChannelError(205104, "BIG_DATA_SUMMARY_IS_NULL");
                        }
                    } else if (mIsDataChannelRunning.get()) {
                        //重传
                        getBulkSummary(mDataCache.getBigDataSummaryRep().type, ((BulkDataRep) ret.reps).bulkIndex);
                    }
                }
            } else {
                onDataChannelError(205103, "PKG_DATA_ERROR");
            }
        } else if (ret.code == 10) {
            // The device confirmed clearing its stored data, so the cache entry for this summary's
            // CRC is removed too.
            if (ret.reps instanceof BigDataClearRep && ret.reps.success()) {
                if (mDataCache.getBigDataSummaryRep() != null) {
                    mDataCache.clearBigDataCache(mDataCache.getBigDataSummaryRep().totalPkgCRC32);
                } else {
                    onDataChannelError(205104, "BIG_DATA_SUMMARY_IS_NULL");
                }
            }
        }
    }

    /**
     * Joins all received bulks and checks their CRC32 against the summary's. On a match it parses
     * the data into batched DPs: any DPs go to the cloud, otherwise the device data is cleared and
     * the channel succeeds. A mismatch fails with CRC_CHECK_ERROR.
     */
    private void dealWithBigData(int type) {
        byte[] content = mDataCache.getTransmittedBulkData();
        long crc = ByteUtil.crc32(content);
        // crc32 returns a long, and the stored CRC is an int, so the cast compares the low 32 bits
        // on both sides.
        if ((int) crc == mDataCache.getBigDataSummaryCRC32()) {//计算出的Crc32与摘要中的Crc32比较
            DataParseBean dataParseBean = DpDataParser.parseBigDataV4(mDataCache.getDevId(), mDataCache.getMac(), content);
            if (dataParseBean != null && dataParseBean.batchDps != null && dataParseBean.batchDps.size() > 0) {
                uploadBigDataToServer(type, mDataCache.getDevId(), dataParseBean.batchDps);
            } else {
                clearBigData(type);
                onDataChannelSuccess("");
            }
        } else {
            onDataChannelError(205109, "CRC_CHECK_ERROR");
        }
    }

    /**
     * Uploads parsed DPs in subsets chosen by the cache; each successful upload calls this method
     * again with the full list. The loop ends only when getSubsetBatchDps returns an empty list,
     * which reports success, marks this CRC as uploaded and sends the clear command 10.
     */
    private void uploadBigDataToServer(int type, String devId, List<DataParseBean.BatchDps> dps) {
        final List<DataParseBean.BatchDps> subSet = mDataCache.getSubsetBatchDps(dps);
        // Success is reported before the uploaded flag is set and before the clear request, so
        // listeners hear of success even if the summary is missing.
        if (subSet.size() == 0) {
            onDataChannelSuccess("");
            if (mDataCache.getBigDataSummaryRep() != null) {
                mDataCache.setBigDataUploadedFlag(mDataCache.getBigDataSummaryRep().totalPkgCRC32, true);
            } else {
                onDataChannelError(205104, "BIG_DATA_SUMMARY_IS_NULL");
            }
            clearBigData(type);
        } else {
            // devId is passed in both device-id parameters; the subset goes as a JSON array
            // string.
            mBusiness.bleBatchDpsReport(devId, devId, JSON.toJSONString(subSet), new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse response, Boolean bizResult, String apiName) {
                    onDataChannelError(263, response.getErrorCode() + "  " + response.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse response, Boolean bizResult, String apiName) {
                    notifyTimeOutMill();//通知有数据过来了
                    // Each cloud reply re-arms the channel timeout, so a long upload of many
                    // subsets does not time out while it makes progress.
                    uploadBigDataToServer(type, devId, dps);
                }
            });
        }
    }

    /**
     * Ends the transfer after any error so a new startDataChannel is accepted.
     */
    @Override
    public void onDataChannelError(int error, String message) {
        super.onDataChannelError(error, message);
        mIsDataChannelRunning.set(false);
    }

    /**
     * Ends the transfer after success so a new startDataChannel is accepted.
     */
    @Override
    public void onDataChannelSuccess(String path) {
        super.onDataChannelSuccess(path);
        mIsDataChannelRunning.set(false);
    }

    /**
     * Auth step 1: send the server certificate (public key + CA signature) to the device,
     * or only a zero byte when no certificate is sent.
     */
    private void step1SendServerCert(boolean isRedirect, SecurityServerCert cloudCert) {
        // Arms auth timeout message 100 for 10 s; the reply handler for code 21 removes it.
        mHandler.sendEmptyMessageDelayed(100, 10000L);
        List<byte[]> byteList = null;
        byte[] newInput;
        // Normal mode sends 0x01 followed by the hex-decoded public key and CA signature; redirect
        // mode sends only a single zero byte and needs no certificate.
        if (!isRedirect) {
            byteList = new ArrayList<>();
            byte[] bChar = new byte[1];
            bChar[0] = 1;
            byte[] publicKeyBytes = ByteUtil.hexStringToBytes(cloudCert.getPublicKey());
            byte[] signatureBytes = ByteUtil.hexStringToBytes(cloudCert.getCaSignature());
            byteList.add(bChar);
            byteList.add(publicKeyBytes);
            byteList.add(signatureBytes);
            newInput = ByteUtil.mergeByteList(byteList);
        } else {
            newInput = new byte[]{0};
        }

        byte[] secretKey;
        int secureFlag;
        // The auth steps share this key choice: flag 2 (auth-key session key) on first connect,
        // flag 5 (login-key session key) on reconnect.
        if (!reconnect) {
            secureFlag = 2;
            secretKey = getSecretKey2();
        } else {
            secureFlag = 5;
            secretKey = getSecretKey5();
        }
        XRequest request = new X2Request.Builder()
                .setCode(21)
                .setMtu(mGattMTU)
                .setInput(newInput)
                .setInputLength(newInput.length)
                .setSecretKey(secretKey)
                .setSecurityFlag(secureFlag)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        superFetchDeviceInfoRetError(205207, "AUTH_STEP1_DEVICE_ERROR");
                    }

                    @Override
                    public void onCommandSuccess() {
                    }
                })
                .builder();
        addXRequest(request);


    }

    /**
     * Auth step 2: let the server encrypt the device random.
     */
    private void step2EncryptDataByServerCert(String randAscii) {
        // The device random from step 1 goes to the cloud to be encrypted with the server
        // certificate; a cloud failure ends the connect with AUTH_STEP2_SERVER_ERROR.
        mBusiness.encryptRandomByServerCert(randAscii, new Business.ResultListener<SecurityRandomEncrypt>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, SecurityRandomEncrypt bizResult, String apiName) {
                superFetchDeviceInfoRetError(205208, "AUTH_STEP2_SERVER_ERROR");
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, SecurityRandomEncrypt bizResult, String apiName) {
                step2SendServerCertEncryptData(bizResult);
            }
        });

    }


    /**
     * Sends command 22 with a zero byte followed by the hex-decoded encrypted random from the
     * cloud, under the same key choice as step 1.
     */
    private void step2SendServerCertEncryptData(SecurityRandomEncrypt encrypt) {
        mHandler.sendEmptyMessageDelayed(100, 10000L);
        byte b = 0;
        byte[] buf = ByteUtil.hexStringToBytes(encrypt.getEncryptedVal());
        // Example: an encrypted value of 64 hex characters becomes 32 bytes, so the payload is 33
        // bytes.
        byte[] input = ByteUtil.mergeBytes(new byte[]{b}, buf);

        byte[] secretKey;
        int secureFlag;
        if (!reconnect) {
            secureFlag = 2;
            secretKey = getSecretKey2();
        } else {
            secureFlag = 5;
            secretKey = getSecretKey5();
        }

        XRequest request = new X2Request.Builder()
                .setCode(22)
                .setMtu(mGattMTU)
                .setInput(input)
                .setInputLength(input.length)
                .setSecretKey(secretKey)
                .setSecurityFlag(secureFlag)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        superFetchDeviceInfoRetError(205209, "AUTH_STEP2_DEVICE_ERROR");
                    }

                    @Override
                    public void onCommandSuccess() {
                    }
                })
                .builder();
        addXRequest(request);
    }

    /**
     * Auth step 3: let the server validate the device certificate and return the server random.
     */
    private void step3AuthDeviceCertByServer(String deviceEncrypted) {
        // The device's reply is checked by the cloud together with the device uuid; the returned
        // string is the server random for the device.
        mBusiness.validateDeviceCertByServer(deviceEncrypted, securityRaw.uuid, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String bizResult, String apiName) {
                superFetchDeviceInfoRetError(205210, "AUTH_STEP3_SERVER_ERROR");
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String bizResult, String apiName) {
                // Stored before sending because step 4 must send the same random back to the
                // cloud; an empty result ends the connect.
                serverRandom = bizResult;
                if (TextUtils.isEmpty(serverRandom)) {
                    superFetchDeviceInfoRetError(205210, "AUTH_STEP3_SERVER_ERROR");
                    return;
                }
                step3SendServerRandom(bizResult);
            }
        });
    }

    /**
     * Sends the server random to the device.
     */
    private void step3SendServerRandom(String serverRandomSign) {
        // Command 23 payload is a zero byte followed by the hex-decoded server random; the device
        // answers with its signature under code 23.
        mHandler.sendEmptyMessageDelayed(100, 10000L);
        byte b = 0;
        byte[] buf = ByteUtil.hexStringToBytes(serverRandomSign);
        byte[] input = ByteUtil.mergeBytes(new byte[]{b}, buf);
        byte[] secretKey;
        int secureFlag;
        if (!reconnect) {
            secureFlag = 2;
            secretKey = getSecretKey2();
        } else {
            secureFlag = 5;
            secretKey = getSecretKey5();
        }

        XRequest request = new X2Request.Builder()
                .setCode(23)
                .setMtu(mGattMTU)
                .setInput(input)
                .setInputLength(input.length)
                .setSecretKey(secretKey)
                .setSecurityFlag(secureFlag)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        superFetchDeviceInfoRetError(205211, "AUTH_STEP3_DEVICE_ERROR");
                    }

                    @Override
                    public void onCommandSuccess() {
                    }
                })
                .builder();
        addXRequest(request);
    }

    /**
     * Auth step 4: let the server verify the device's signature of the server random.
     */
    private void step4AuthServerCertEncryptData(String serverRandomSignDecode) {
        // Final check: the cloud verifies the device's signature of the stored server random. Only
        // a true result completes the connect, with the device info kept since step 0.
        mBusiness.validateDeviceCertCorrectByServer(securityRaw.uuid, serverRandom,
                serverRandomSignDecode, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean bizResult, String apiName) {
                        superFetchDeviceInfoRetError(205212, "AUTH_STEP4_SERVER_ERROR");
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean bizResult, String apiName) {
                        // Removes the auth timeout only once the cloud has answered; a true result
                        // completes the connect, and false or a failure reports
                        // AUTH_STEP4_SERVER_ERROR.
                        mHandler.removeMessages(100);
                        if (bizResult) {
                            superFetchDeviceInfoRetSuccess(tempDeviceInfoRep);
                            tempDeviceInfoRep = null;
                        } else {
                            superFetchDeviceInfoRetError(205212, "AUTH_STEP4_SERVER_ERROR");
                        }
                    }
                });
        // Cleared right after the call is issued; the value has already been passed as an
        // argument, so the pending request is unaffected.
        serverRandom = null;
    }


    /**
     * Fetches the cloud certificate for a first-connect auth; step 1 then sends it to the device
     * in normal, not redirect, mode.
     */
    private void authIdentityAfterDeviceInfo() {
        mBusiness.fetchServerSecurityCert(new Business.ResultListener<SecurityServerCert>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, SecurityServerCert bizResult, String apiName) {
                superFetchDeviceInfoRetError(205206, "AUTH_STEP1_SERVER_ERROR");
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, SecurityServerCert bizResult, String apiName) {
                step1SendServerCert(false, bizResult);
            }
        });
    }


    /**
     * Sends [0x00, type] with the given code under the session key; used for the big-data start
     * (7) and clear (10) commands.
     */
    private void sendEmptyParamToDevice(int type, int code) {
        byte[] data = new byte[]{0x00, (byte) type};
        XRequest request = new X2Request.Builder()
                .setCode(code)
                .setMtu(mGattMTU)
                .setInput(data)
                .setInputLength(data.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();
        addXRequest(request);
    }


    /**
     * Acknowledges a DP report by replying with the report's own code and its frame serial as ack
     * serial. The payload is 8 bytes: version, 4-byte DP sn, b_type, flags, and a status byte.
     */
    private void replayDpsReportAck(int requestCode, int requestSn, int dpVersion, int dpSn, int b_Type, int flags, boolean needAck) {
        List<byte[]> byteList = new ArrayList<>();
        byteList.add(new byte[]{(byte) dpVersion});
        byteList.add(ByteUtils.intToByte4(dpSn));
        // The last byte is 0 for a normal ack and 1 when the report failed to parse.
        byteList.add(new byte[]{(byte) b_Type, (byte) flags, (byte) (!needAck ? 1 : 0)});
        byte[] data = ByteUtil.mergeByteList(byteList);
        XRequest request = new X2Request.Builder()
                .setAck_sn(requestSn)
                .setCode(requestCode)
                .setInput(data)
                .setMtu(mGattMTU)
                .setInputLength(data.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();
        addXRequest(request);

    }

    /**
     * request ota info
     */
    private void requestOTA() {
        // Command 12 with the firmware type byte asks whether the device accepts an update; the
        // answer arrives under code 12.
        byte[] data = new byte[]{(byte) otaV2DataModel.getType()};
        XRequest request = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(12)
                .setInput(data)
                .setMtu(mGattMTU)
                .setInputLength(data.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();
        addXRequest(request);
    }

    /**
     * send ota file info
     */
    private void sendOTAInfo() {
        // Command 13 carries the file info packed by the OTA model with the product id.
        byte[] data = otaV2DataModel.packageFileInfo(mBleOtaParam.productId);
        XRequest request = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(13)
                .setInput(data)
                .setMtu(mGattMTU)
                .setInputLength(data.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();
        addXRequest(request);
    }


    /**
     * send file offset to device
     */
    private void sendOTAOffset(int offset) {
        // Command 14 payload is the type byte followed by the offset as encoded by intToByteArray.
        byte[] type = new byte[]{(byte) otaV2DataModel.getType()};
        byte[] offsetBytes = TByteUtil.intToByteArray(offset);
        byte[] data = ByteUtil.mergeBytes(type, offsetBytes);
        XRequest request = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(14)
                .setInput(data)
                .setMtu(mGattMTU)
                .setInputLength(data.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();
        addXRequest(request);
    }


    /**
     * send the next ota package, or request the result when all data is sent
     */
    private void sendOTAData() {
        // Progress is reported before each send, including the final result request.
        onOtaPercentUpdate(otaV2DataModel.getUpgradePercent());
        byte[] data = otaV2DataModel.getRequestPackageData();
        XRequest request;
        // A null package means all data has been sent; the type byte is then sent as command 16 to
        // ask for the result.
        if (data != null) {
            request = new X2Request.Builder()
                    .setAck_sn(0)
                    .setCode(15)
                    .setInput(data)
                    .setMtu(mGattMTU)
                    .setInputLength(data.length)
                    .setSecretKey(getSecretKey5())
                    .setSecurityFlag(5)
                    .setXResponse(new DefaultXResponse(TAG))
                    .builder();
            // Packages are written without a GATT write response; pacing comes from the device's
            // code-15 reply to each package.
            request.setWriteNoRsp(true);
        } else {
            data = new byte[]{(byte) otaV2DataModel.getType()};
            request = new X2Request.Builder()
                    .setAck_sn(0)
                    .setCode(16)
                    .setInput(data)
                    .setMtu(mGattMTU)
                    .setInputLength(data.length)
                    .setSecretKey(getSecretKey5())
                    .setSecurityFlag(5)
                    .setXResponse(new DefaultXResponse(TAG))
                    .builder();
        }
        addXRequest(request);
    }


    /**
     * 发送日期时间字段和时区到设备
     */
    private void sendTimeToDevice(long time, int ackSn) {
        // The device's offset from the default time zone is subtracted, so the fields read back
        // show the UTC wall clock. Example: at offset +8 h, a local 10:00 is sent as 02:00.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        instance.add(Calendar.MILLISECOND, -TimeZone.getDefault().getOffset(time));
        // Seven bytes: year minus 2000, month made 1-based (Calendar months start at 0), day,
        // hour, minute, second, and weekday with Sunday as 0 (Calendar's 1 minus 1).
        byte[] timeBytes = new byte[]{
                (byte) (instance.get(Calendar.YEAR) - 2000),
                (byte) (instance.get(Calendar.MONTH) + 1),
                (byte) (instance.get(Calendar.DAY_OF_MONTH)),
                (byte) (instance.get(Calendar.HOUR_OF_DAY)),
                (byte) (instance.get(Calendar.MINUTE)),
                (byte) (instance.get(Calendar.SECOND)),
                (byte) (instance.get(Calendar.DAY_OF_WEEK) - 1)
        };
        // The zone value follows the seven time bytes as two bytes, giving a 9-byte payload for
        // command 32786.
        int timeZoneValue = TimeZoneUtils.getTimeZoneIntValueBy100Times();
        byte[] zoneBytes = TByteUtil.int2TwoBytes(timeZoneValue);
        byte[] data = ByteUtil.mergeBytes(timeBytes, zoneBytes);
        XRequest request = new X2Request.Builder()
                .setAck_sn(ackSn)
                .setCode(32786)
                .setMtu(mGattMTU)
                .setInput(data)
                .setInputLength(data.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();
        addXRequest(request);
    }


    /**
     * 发送补齐为13位的时间戳+时区到设备
     */
    private void sendTimestampToDevice(long timestamp, int ackSn) {
        // The millisecond timestamp goes as ASCII digits left-padded with zeros to 13 characters;
        // example: 999999999999 (12 digits) becomes "0999999999999". Longer values are sent
        // unpadded.
        String value = String.valueOf(timestamp);
        StringBuilder timeBuilder = new StringBuilder(value);
        if (value.length() < 13) {
            for (int i = value.length(); i < 13; i++) {
                timeBuilder.insert(0, "0");
            }
        }
        // Payload is the 13 digit bytes followed by the two zone bytes, 15 bytes in total, as
        // command 32785.
        int timeZoneValue = TimeZoneUtils.getTimeZoneIntValueBy100Times();
        byte[] data = ByteUtil.mergeBytes(ASCUtils.stringToByte(timeBuilder.toString()),
                TByteUtil.int2TwoBytes(timeZoneValue));
        XRequest request = new X2Request.Builder()
                .setAck_sn(ackSn)
                .setCode(32785)
                .setMtu(mGattMTU)
                .setInput(data)
                .setInputLength(data.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();
        addXRequest(request);
    }

    /**
     * Asks for the summary of one bulk as command 8: [0x00, type] followed by the bulk index in
     * two bytes. The reply under code 8 is cached, and its packets then arrive under code 9.
     */
    private void getBulkSummary(int type, int curBulkNum) {
        byte[] data = new byte[]{0x00, (byte) type};
        byte[] curBulkNumBytes = ByteUtil.int2twoBytes(curBulkNum);
        data = ByteUtil.mergeBytes(data, curBulkNumBytes);
        XRequest request = new X2Request.Builder()
                .setCode(8)
                .setMtu(mGattMTU)
                .setInput(data)
                .setInputLength(data.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();
        addXRequest(request);
    }

    /**
     * Command 10 tells the device to drop its stored data; the reply under code 10 clears the
     * matching cache entry.
     */
    private void clearBigData(int type) {
        sendEmptyParamToDevice(type, 10);
    }

    /**
     * Requests with no target service get the V4 write service and characteristic, so callers need
     * not set them; a service set earlier is kept.
     */
    @Override
    public void addXRequest(XRequest request) {
        if (request.getServiceUuid() == null) {
            request.setServiceUuid(TuyaUUIDs.TUYA_V4_WRITE_SERVICE);
            request.setCharacterUuid(TuyaUUIDs.TUYA_V4_WRITE_CHARACTER_UUID);
        }
        super.addXRequest(request);
    }
}
