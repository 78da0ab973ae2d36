/*
 * Drives one Bluetooth device over a framed, keyed request/response protocol: it builds outgoing
 * commands, queues them with addXRequest, and turns incoming frames into callbacks. Each frame
 * goes from onFrameReceived through PackReceiver and onReceiveData to dealWithResponse, which
 * routes on the reply code to pairing, device-info, data-point, time-request, transfer or OTA
 * handling. Each request is tagged with a key type (1, 2, 4 or 5) and given the matching key from
 * getSecretKey, which builds it from the shared securityRaw fields. Device info is fetched with
 * key 1 or 4 and pairing uses key 2 or 5; later commands all use key 5. OTA is a chain of steps:
 * each device reply triggers the next request, so otaV2DataModel holds the progress between
 * replies.
 */
package com.tuya.sdk.ble.core.protocol;

import android.text.TextUtils;

import com.tuya.sdk.ble.core.connect.DpsSender;
import com.tuya.sdk.ble.core.connect.TuyaUUIDs;
import com.tuya.sdk.ble.core.packet.ISecretKey;
import com.tuya.sdk.ble.core.packet.PackReceiver;
import com.tuya.sdk.ble.core.packet.TuyaDataPacket;
import com.tuya.sdk.ble.core.packet.bean.DataTransferRep;
import com.tuya.sdk.ble.core.packet.bean.DeviceInfoRep;
import com.tuya.sdk.ble.core.packet.bean.DeviceStatusSendRep;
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
import com.tuya.sdk.ble.core.packet.bean.StatusDpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.StatusTimeDpsReportRep;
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
import com.tuya.sdk.ble.core.utils.TByteUtil;
import com.tuya.sdk.ble.core.utils.TimeZoneUtils;
import com.tuya.sdk.ble.service.api.ActionResponse;
import com.tuya.sdk.ble.service.connect.ConnectBuilder;
import com.tuya.sdk.ble.service.connect.ConnectOptions;
import com.tuya.sdk.ble.service.request.XRequest;
import com.tuya.sdk.ble.service.request.XResponse;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

public class P2SecurityProtocolDelegate extends AbsProtocolDelegate implements ISecretKey {
    public static final String TAG = "tyble_P2SecurityDelegate";
    /**
     * Created anew by each otaDevice call and read by the OTA reply handlers in dealWithResponse,
     * so it must exist before any OTA reply arrives.
     */
    public OtaV2DataModel otaV2DataModel;
    /**
     * Parses raw notification bytes into Ret objects; it is given this delegate, which also
     * provides getSecretKey.
     */
    public PackReceiver receiver = new PackReceiver(this);

    public P2SecurityProtocolDelegate(String mac) {
        super(mac);
    }

    /**
     * Routes a parsed frame by ret.code; every branch first checks the concrete reps type, so a
     * reply replaced by a plain Reps in onReceiveData matches none of the positive paths. Replies
     * with codes 2, 3, 5 and 6 are ignored here; those commands finish through their own XResponse
     * callbacks.
     */
    private void dealWithResponse(Ret ret) {
        switch (ret.code) {
            // device info
            case 0:
                if (ret.reps instanceof DeviceInfoRep) {
                    superFetchDeviceInfoRetSuccess((DeviceInfoRep) ret.reps);
                }
                break;
            // pair
            case 1:
                if (ret.reps instanceof PairRep) {
                    PairRep pairRep = (PairRep) ret.reps;
                    PairRsp pairRsp = new PairRsp();
                    pairRsp.bindStatus = pairRep.bindStatus;
                    superPairDeviceSuccess(pairRsp);
                }
                break;
            case 5:
                break;
            case 6:
                break;
            case 2:
                break;
            case 3:
                break;
            // dp report
            case 32769:
                if (ret.reps instanceof DpsReportRep) {
                    // The data-point report is acknowledged with result byte 0 before the values
                    // go upward, echoing the device's sn as ack_sn.
                    replayDpsReportAck(32769, ret.sn, true);
                    superUploadBleDps(((DpsReportRep) ret.reps).flag, 0, ((DpsReportRep) ret.reps).bleDpResponseBean);
                } else {
                    // A report that failed to parse still gets an ack, with result byte 1, under
                    // the same code and sn.
                    replayDpsReportAck(32769, ret.sn, false);
                }
                break;
            // dp report with time
            case 32771:
                if (ret.reps instanceof TimeDpsReportRep) {
                    replayDpsReportAck(32771, ret.sn, true);
                    superUploadBleDps(((TimeDpsReportRep) ret.reps).flag, ((TimeDpsReportRep) ret.reps).dpTime, ((TimeDpsReportRep) ret.reps).bleDpResponseBean);
                } else {
                    replayDpsReportAck(32771, ret.sn, false);
                }
                break;
            case 32772:
                // Unlike codes 32769 and 32771, a failed parse of 32772 or 32773 sends no ack at
                // all.
                if (ret.reps instanceof StatusDpsReportRep) {
                    // The status ack echoes the report's two sequence bytes and its flag, so the
                    // device can match the ack to the report.
                    replayDpsStatusReportAck(32772, ret.sn,
                            true, ((StatusDpsReportRep) ret.reps).rsnh, ((StatusDpsReportRep) ret.reps).rshl,
                            ((StatusDpsReportRep) ret.reps).flag);
                    superUploadBleDps(((StatusDpsReportRep) ret.reps).flag, 0, ((StatusDpsReportRep) ret.reps).bleDpResponseBean);
                }
                break;
            case 32773:

                if (ret.reps instanceof StatusTimeDpsReportRep) {
                    replayDpsStatusReportAck(32773, ret.sn,
                            true, ((StatusTimeDpsReportRep) ret.reps).rsnh, ((StatusTimeDpsReportRep) ret.reps).rshl,
                            ((StatusTimeDpsReportRep) ret.reps).flag);
                    superUploadBleDps(((StatusTimeDpsReportRep) ret.reps).flag, ((StatusTimeDpsReportRep) ret.reps).dpTime, ((StatusTimeDpsReportRep) ret.reps).bleDpResponseBean);
                }

                break;
            // device asks for timestamp
            case 32785:
                if (ret.reps instanceof Time1ReqRep) {
                    if (null != onBleDeviceRequestListener) {
                        // The listener gets request type 0 (timestamp); it is expected to call
                        // syncDeviceTime with the same sn and a Long time, which routes type 0 to
                        // sendTimestampToDevice.
                        DevRequest devRequest = new DevRequest(ret.sn, 0);
                        onBleDeviceRequestListener.onRequest(devRequest);
                    }
                }
                break;
            // device asks for calendar time
            case 32786:
                if (ret.reps instanceof Time2ReqRep) {
                    if (null != onBleDeviceRequestListener) {
                        // Type 1 makes syncDeviceTime answer through sendTimeToDevice with
                        // calendar fields instead of a timestamp.
                        DevRequest devRequest = new DevRequest(ret.sn, 1);
                        onBleDeviceRequestListener.onRequest(devRequest);
                    }
                }
                break;
            case 12:
                if (ret.reps instanceof OTAStartRep) {
                    // OTA continues only when the device allows it and reports otaVersion 3; its
                    // maxLimit is stored in the model before the file info is built and sent.
                    if (((OTAStartRep) ret.reps).allowUpdate && ((OTAStartRep) ret.reps).otaVersion == 3) {
                        otaV2DataModel.setMaximum(((OTAStartRep) ret.reps).maxLimit);
                        sendOTAInfo();
                    } else {
                        onOtaError(205214, "FUN_SENDER_OTA_START");
                    }
                }
                break;
            case 13:
                if (ret.reps instanceof OTAFileRep) {
                    if (((OTAFileRep) ret.reps).state == 0) {
                        // A state of 0 means the device accepted the file info; the model works
                        // out, from the reply, the index to resume from, which is then sent as the
                        // offset.
                        int index = otaV2DataModel.getFileAccessIndex((OTAFileRep) ret.reps);
                        sendOTAOffset(index);
                    } else {
                        onOtaError(205214, "FUN_SENDER_OTA_FILE");
                    }
                }
                break;
            case 14:
                if (ret.reps instanceof OTAOffsetRep) {
                    int offsetIndex = ((OTAOffsetRep) ret.reps).offset;
                    // The offset the device confirms replaces the model's position, so data
                    // sending starts from where the device says it is.
                    otaV2DataModel.setOffsetIndex(offsetIndex);
                    sendOTAData();
                }
                break;
            case 15:
                if (ret.reps instanceof OTASendRep) {
                    if (((OTASendRep) ret.reps).state == 0) {
                        // Each code-15 reply with state 0 triggers the next chunk, so the device's
                        // replies, not a loop, set the pace of the transfer.
                        sendOTAData();
                    } else {
                        onOtaError(205214, "FUN_SENDER_OTA_UPGRADE");
                    }
                }
                break;
            case 16:
                if (ret.reps instanceof OTAResultRep) {
                    if (((OTAResultRep) ret.reps).state == 0) {
                        // Success is reported with the type from mBleOtaParam, the same type used
                        // for the start request.
                        onOtaSuccess(mBleOtaParam.type);
                    } else {
                        onOtaError(205214, "TY_LOG_MSG_RESULT_FAIL");
                    }
                }
                break;
            case 35:
                if (ret.reps instanceof DataTransferRep) {
                    notifyDataTransferReport(((DataTransferRep) ret.reps).value);
                }
                break;
        }
    }

    /**
     * 加密key1共享密钥  第一次需要配对时使用
     */
    private byte[] getSecretKey1() {
        // Key 1 is the cloudAuthKey hex string turned into raw bytes; an empty or null string
        // gives an empty array.
        if (!TextUtils.isEmpty(securityRaw.cloudAuthKey)) {
            return TByteUtil.hexStringToBytes(securityRaw.cloudAuthKey);
        }
        return new byte[0];
    }

    /**
     * 加密Iv  第一次需要配对时使用
     */
    private byte[] getSecretKey1Random() {
        // Turns the cloudAuthKeyRandom hex string into bytes for use as the IV of the type-1
        // device-info request; empty when unset.
        if (!TextUtils.isEmpty(securityRaw.cloudAuthKeyRandom)) {
            return TByteUtil.hexStringToBytes(securityRaw.cloudAuthKeyRandom);
        }
        return new byte[0];
    }

    /**
     * 加密key2收到设备info之后需要配对时使用
     */
    private byte[] getSecretKey2() {
        // 设备info没有回包，广播包里面没有sr时返回空
        if (securityRaw.srand == null || securityRaw.authKey == null) {
            // Both srand and authKey are needed; without either the key is an empty array rather
            // than null.
            return new byte[0];
        }
        byte[] tempKey1;
        // With newAuthKey the base is key 1 (the cloud key bytes); otherwise it is
        // TuyaDataPacket.getSecurityKey applied to the authKey string's bytes.
        if (securityRaw.newAuthKey) {
            tempKey1 = getSecretKey1();
        } else {
            tempKey1 = TuyaDataPacket.getSecurityKey(securityRaw.authKey.getBytes());
        }
        // The base key is joined with srand and passed once more through getSecurityKey, so key 2
        // changes whenever srand changes.
        byte[] temp = ByteUtil.mergeBytes(tempKey1, securityRaw.srand);
        return TuyaDataPacket.getSecurityKey(temp);
    }

    /**
     * 加密key4,不需要配对时使用
     */
    private byte[] getSecretKey4() {
        if (TextUtils.isEmpty(securityRaw.loginKey)) {
            return new byte[0];
        }
        // Key 4 depends only on loginKey, so it can be built before srand is known, which is why
        // the reconnect device-info request uses it.
        byte[] loginKey = TByteUtil.stringToByte(securityRaw.loginKey);
        return TuyaDataPacket.getSecurityKey(loginKey);
    }

    /**
     * 加密key5，收到设备info之后不需要配对时使用
     *
     * @return 设备info没有回包，广播包里面没有sr时返回空
     */
    private byte[] getSecretKey5() {
        // 设备info没有回包，广播包里面没有sr时返回空
        if (TextUtils.isEmpty(securityRaw.loginKey) || securityRaw.srand == null) {
            return new byte[0];
        }
        // Key 5 passes loginKey joined with srand through getSecurityKey; it is the key used by
        // every command after pairing.
        byte[] loginKey = TByteUtil.stringToByte(securityRaw.loginKey);
        byte[] temp = ByteUtil.mergeBytes(loginKey, securityRaw.srand);
        return TuyaDataPacket.getSecurityKey(temp);
    }

    /**
     * Builds a one-byte ack payload: 0 when the report parsed, 1 when it did not.
     */
    private void replayDpsReportAck(int code, int sn, boolean ret) {
        byte[] inputData = new byte[1];
        if (!ret) {
            inputData[0] = (byte) 1;
        } else {
            inputData[0] = (byte) 0;
        }
        XRequest xRequest = new X2Request.Builder()
                .setAck_sn(sn)
                .setCode(code)
                .setInput(inputData)
                .setInputLength(inputData.length)
                .setSecretKey(getSecretKey(5))
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();
        addXRequest(xRequest);
    }

    /**
     * Builds a four-byte ack: rsnh, rshl, the protocol flag cut to one byte, then a result byte of
     * 0 for success or 1 for failure.
     */
    private void replayDpsStatusReportAck(int code, int sn, boolean ret, byte rsnh,
                                          byte rshl, int dataProtocol) {
        byte[] inputData = new byte[4];
        inputData[0] = rsnh;
        inputData[1] = rshl;
        inputData[2] = (byte) dataProtocol;
        if (!ret) {
            inputData[3] = (byte) 1;
        } else {
            inputData[3] = (byte) 0;
        }
        XRequest xRequest = new X2Request.Builder()
                .setAck_sn(sn)
                .setCode(code)
                .setInput(inputData)
                .setInputLength(inputData.length)
                .setSecretKey(getSecretKey(5))
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();

        addXRequest(xRequest);
    }

    /**
     * The progress percentage is reported before each send, so the last update before the result
     * request reflects all data sent.
     */
    private void sendOTAData() {
        onOtaPercentUpdate(otaV2DataModel.getUpgradePercent());
        // A null package from the model means nothing is left to send, which switches the request
        // from a data chunk (code 15) to a result query (code 16).
        byte[] data = otaV2DataModel.getRequestPackageData();
        XRequest xRequest;
        if (data != null) {
            xRequest = new X2Request.Builder()
                    .setAck_sn(0)
                    .setCode(15)
                    .setInput(data)
                    .setInputLength(data.length)
                    .setSecretKey(getSecretKey(5))
                    .setSecurityFlag(5)
                    .setXResponse(new DefaultXResponse(TAG))
                    .builder();
            // OTA 发送文件内容时使用 noRsp
            xRequest.setWriteNoRsp(true);
        } else {
            // all data sent, ask for the result
            byte[] result = new byte[1];
            // The result query carries only the OTA type as one byte.
            result[0] = (byte) otaV2DataModel.getType();
            xRequest = new X2Request.Builder()
                    .setAck_sn(0)
                    .setCode(16)
                    .setInput(result)
                    .setInputLength(result.length)
                    .setSecretKey(getSecretKey(5))
                    .setSecurityFlag(5)
                    .setXResponse(new DefaultXResponse(TAG))
                    .builder();
        }
        addXRequest(xRequest);
    }

    private void sendOTAInfo() {
        // The file info is built from the product id, so mBleOtaParam must already be set.
        byte[] fileInfo = otaV2DataModel.packageFileInfo(mBleOtaParam.productId);
        XRequest xRequest = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(13)
                .setInput(fileInfo)
                .setInputLength(fileInfo.length)
                .setSecretKey(getSecretKey(5))
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();
        addXRequest(xRequest);
    }

    private void sendOTAOffset(int index) {

        byte[] otaOffset;
        // The offset payload is one OTA-type byte followed by the index bytes from intToByteArray.
        otaOffset = TByteUtil.intToByteArray(index);

        byte[] result = new byte[1];
        result[0] = (byte) otaV2DataModel.getType();

        result = ByteUtil.mergeBytes(result, otaOffset);

        XRequest xRequest = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(14)
                .setInput(result)
                .setInputLength(result.length)
                .setSecretKey(getSecretKey(5))
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();
        addXRequest(xRequest);
    }

    /**
     * Answers a calendar-time request under code 32786, echoing the device's sn, with seven
     * date-and-time bytes followed by two zone bytes.
     */
    private void sendTimeToDevice(long time, int sn) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Subtracting the default zone's offset makes the calendar's local fields read as UTC;
        // with an offset of +8 hours, a local 10:00 becomes hour 2.
        calendar.add(Calendar.MILLISECOND, -TimeZone.getDefault().getOffset(time));
        byte[] resultTemp = new byte[7];
        // The year is stored in one byte as an offset from 2000, and the month is shifted from
        // Calendar's 0-based value to 1 to 12.
        int year = calendar.get(Calendar.YEAR) - 2000;
        resultTemp[0] = (byte) year;
        int month = calendar.get(Calendar.MONTH) + 1;
        resultTemp[1] = (byte) month;
        resultTemp[2] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
        resultTemp[3] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        resultTemp[4] = (byte) calendar.get(Calendar.MINUTE);
        resultTemp[5] = (byte) calendar.get(Calendar.SECOND);
        // Calendar numbers Sunday as 1, so subtracting one gives Sunday 0 through Saturday 6.
        resultTemp[6] = (byte) (calendar.get(Calendar.DAY_OF_WEEK) - 1);

        // The zone value from TimeZoneUtils is packed into two bytes and appended, giving nine
        // bytes in all.
        byte[] zoneByte = TByteUtil.int2TwoBytes(TimeZoneUtils.getTimeZoneIntValueBy100Times());
        byte[] result = ByteUtil.mergeBytes(resultTemp, zoneByte);
        XRequest build = new X2Request.Builder()
                .setAck_sn(sn)
                .setCode(32786)
                .setInput(result)
                .setInputLength(result.length)
                .setSecretKey(getSecretKey(5))
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();

        addXRequest(build);
    }

    private void sendTimestampToDevice(long time, int sn) {
        String timeStr = String.valueOf(time);
        StringBuilder sb = new StringBuilder(timeStr);
        // Left-pads the decimal milliseconds to 13 characters, so 123 becomes "0000000000123";
        // longer values are neither padded nor cut.
        for (int i = timeStr.length(); i < 13; i++) {
            sb.insert(0, "0");
        }
        byte[] timeByte = ASCUtils.stringToByte(sb.toString());//时间戳毫秒

        byte[] zoneByte = TByteUtil.int2TwoBytes(TimeZoneUtils.getTimeZoneIntValueBy100Times());

        byte[] result = ByteUtil.mergeBytes(timeByte, zoneByte);
        XRequest build = new X2Request.Builder()
                .setAck_sn(sn)
                .setCode(32785)
                .setInput(result)
                .setInputLength(result.length)
                .setSecretKey(getSecretKey(5))
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();
        addXRequest(build);
    }

    @Override
    public byte[] getSecretKey(int type) {
        if (type == 1) {
            return getSecretKey1();
        } else if (type == 2) {
            return getSecretKey2();
        } else if (type == 4) {
            return getSecretKey4();
        } else if (type == 5) {
            return getSecretKey5();
        }
        return null;
    }

    @Override
    public void onFrameReceived(UUID serviceUuid, UUID characteristicUuid, byte[] data) {
        Ret ret = receiver.parseDataReceived(data);
        // A null result from the receiver means no complete frame was parsed yet, so nothing is
        // routed.
        if (ret == null) {
            return;
        }
        onReceiveData(ret);
    }

    public void onReceiveData(Ret ret) {
        // An unsuccessful reply is replaced by a plain Reps so that no typed branch in
        // dealWithResponse treats bad data as valid; report codes 32769 and 32771 then answer with
        // a failure ack.
        if (!ret.reps.success()) {
            ret.reps = new Reps();
        }

        dealWithResponse(ret);
    }

    @Override
    public void otaDevice(BleOtaParam param, final ActionOtaResponse response) {
        super.otaDevice(param, response);
        // The model is built after super.otaDevice and reads mBleOtaParam.type, then requestOTA
        // starts the reply-driven chain with code 12.
        otaV2DataModel = new OtaV2DataModel(mBleOtaParam.type, param.version, param.firmwareData);
        requestOTA();
    }

    @Override
    public void pairDevice(PairParam param, final ActionResponse<PairRsp> response) {
        super.pairDevice(param, response);

        byte[] secretKey;
        int secretKeyType;
        // A reconnect uses key 5 and a first pairing uses key 2; both need srand, so an empty key
        // is sent if device info has not yet supplied it.
        if (param.reconnect) {
            secretKey = getSecretKey5();
            secretKeyType = 5;
        } else {
            secretKey = getSecretKey2();
            secretKeyType = 2;
        }

        // The pairing payload is uuid, loginKey and devId, followed by zeros that pad devId to 22
        // bytes.
        byte[] uuid = TByteUtil.stringToByte(param.uuid);
        byte[] loginKey = TByteUtil.stringToByte(param.loginKey);
        byte[] devId = TByteUtil.stringToByte(param.devId);
        // devId is padded with zeros to 22 bytes
        byte[] zeros = new byte[22 - devId.length];
        Arrays.fill(zeros, (byte) 0);
        List<byte[]> bytes = new ArrayList<>();
        bytes.add(uuid);
        bytes.add(loginKey);
        bytes.add(devId);
        bytes.add(zeros);
        byte[] input = ByteUtil.mergeByteList(bytes);
        XRequest xRequest = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(1)
                .setInput(input)
                .setInputLength(input.length)
                .setSecretKey(secretKey)
                .setSecurityFlag(secretKeyType)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();

        addXRequest(xRequest);
    }

    @Override
    public void publishDps(DpsSender.Combine dps, final ActionResponse<Boolean> response) {
        // Only the presence of the three lists and a non-empty id list are checked; their lengths
        // are not compared here.
        if (dps.dpIdList == null || dps.dpTypeList == null || dps.valueList == null
                || dps.dpIdList.size() == 0) {
            if (response != null)
                response.onError(205203, "DPS_IS_INVALID");
            return;
        }
        // The three lists are packed together into one payload sent under code 2.
        byte[] dpsRaw = TuyaDataPacket.generateDpsData(dps.dpIdList, dps.dpTypeList, dps.valueList);
        XRequest xRequest = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(2)
                .setInput(dpsRaw)
                .setInputLength(dpsRaw.length)
                .setSecretKey(getSecretKey(5))
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {
                        if (response != null)
                            response.onSuccess(true);
                    }

                    @Override
                    public void onError(Exception e) {
                        if (response != null)
                            response.onError(205200, "SEND_COMMAND_ERROR");
                    }
                })
                .builder();
        addXRequest(xRequest);
    }

    @Override
    public void publishTransferData(byte[] data, IResultCallback callback) {
        // A null or empty payload is rejected with 205202 before anything is queued.
        if (data == null || data.length == 0) {
            if (callback != null)
                callback.onError(String.valueOf(205202), "PARAM_ERROR");
            return;
        }
        XRequest xRequest = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(35)
                .setInput(data)
                .setInputLength(data.length)
                .setSecretKey(getSecretKey(5))
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {
                        if (callback != null)
                            callback.onSuccess();
                    }

                    @Override
                    public void onError(Exception e) {
                        if (callback != null)
                            callback.onError(String.valueOf(205200), "SEND_COMMAND_ERROR");
                    }
                })
                .builder();
        addXRequest(xRequest);
    }

    @Override
    public void queryDps(DpsSender.QueryDp dp, final ActionResponse<Boolean> response) {
        // A null id list is replaced by an empty one, which sends an empty code-3 query, the same
        // request syncDeviceAllDps sends.
        if (dp.dpIdList == null) {
            dp.dpIdList = new ArrayList<>();
        }
        byte[] dpIds = new byte[dp.dpIdList.size()];
        for (int i = 0; i < dp.dpIdList.size(); i++) {
            // Each id is cut to one byte and a null id becomes 0, so an id of 257 is sent as 1.
            dpIds[i] = (byte) (dp.dpIdList.get(i) == null ? 0 : dp.dpIdList.get(i).intValue());
        }
        XRequest xRequest = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(3)
                .setInput(dpIds)
                .setInputLength(dpIds.length)
                .setSecretKey(getSecretKey(5))
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {
                        if (response != null)
                            response.onSuccess(true);
                    }

                    @Override
                    public void onError(Exception e) {
                        if (response != null)
                            response.onError(205200, "SEND_COMMAND_ERROR");
                    }
                })
                .builder();

        addXRequest(xRequest);
    }

    /**
     * Starts OTA with a one-byte payload holding the OTA type; the device's code-12 reply
     * continues the chain in dealWithResponse.
     */
    public void requestOTA() {
        byte[] data = new byte[1];
        data[0] = (byte) (mBleOtaParam.type);

        XRequest xRequest = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(12)
                .setInput(data)
                .setInputLength(data.length)
                .setSecretKey(getSecretKey(5))
                .setSecurityFlag(5)
                .setXResponse(new DefaultXResponse(TAG))
                .builder();
        addXRequest(xRequest);
    }

    @Override
    public void resetDevice(final ActionResponse<Boolean> response) {
        XRequest xRequest = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(6)
                .setInput(new byte[0])//兼容测试，长度为0
                .setSecretKey(getSecretKey(5))
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {
                        if (response != null)
                            response.onSuccess(true);
                    }

                    @Override
                    public void onError(Exception e) {
                        if (response != null)
                            response.onError(205200, "SEND_COMMAND_ERROR");
                    }
                })
                .builder();
        addXRequest(xRequest);
    }

    @Override
    public void startDataChannel(String localKey, int dataId, DataChannelListener listener) {
        // Data channels are not offered by this delegate; any listener is told so at once with
        // 205201.
        if (listener != null)
            listener.onFail(205201, "FUNCTION_NOT_SUPPORT");
    }

    @Override
    public void syncDeviceAllDps(final ActionResponse<String> response) {
        // Asks for all data points with an empty code-3 query; the values themselves come back as
        // report frames, so success only returns an empty string.
        XRequest xRequest = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(3)
                .setInput(new byte[0])
                .setInputLength(0)
                .setSecretKey(getSecretKey(5))
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {
                        if (response != null)
                            response.onSuccess("");
                    }

                    @Override
                    public void onError(Exception e) {
                        if (response != null)
                            response.onError(205200, "SEND_COMMAND_ERROR");
                    }
                })
                .builder();
        addXRequest(xRequest);

    }

    @Override
    public ConnectBuilder assembleConnectBuilder() {
        // Writes go to the write service and notifications come from the notify service; this
        // object is both the notify delegate and the status listener, and connecting times out
        // after 40 seconds.
        return new ConnectBuilder.Builder()
                .setAddress(mMac)
                .addCommunicationService(new ConnectOptions.TuyaUUID(TuyaUUIDs.TUYA_WRITE_SERVICE, TuyaUUIDs.TUYA_WRITE_CHARACTER_UUID))
                .addNotificationService(new ConnectOptions.TuyaUUID(TuyaUUIDs.TUYA_NOTIFY_SERVICE, TuyaUUIDs.TUYA_NOTIFY_CHARACTER_UUID))
                .setNotifyDelegate(this)
                .setTimeout(40 * 1000)
                .setStatusChangedListener(this)
                .build();
    }

    @Override
    public void fetchDeviceInfoRet(InputParam inputParam, ActionResponse<DeviceInfoRsp> response) {
        super.fetchDeviceInfoRet(inputParam, response);
        byte[] accessLoginKey;
        byte[] iv;
        int type;
        // On reconnect the request uses key 4, which needs only loginKey, and no IV; otherwise it
        // uses the cloud key with its random IV under type 1.
        if (inputParam.reconnect) {
            accessLoginKey = getSecretKey4();
            iv = null;
            type = 4;
        } else {
            accessLoginKey = getSecretKey1();
            iv = getSecretKey1Random();
            type = 1;
        }
        XRequest xRequest = new X2Request.Builder()
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                        // Only a failure to send is reported here, with 205204.
                        superFetchDeviceInfoRetError(205204, "FETCH_DEVICE_INFO_ERROR");
                    }
                })
                .setSecretKey(accessLoginKey)
                .setInput(new byte[0])
                .setCode(0)
                .setInputLength(0)
                .setSecurityFlag(type)
                .setIv(iv)
                .setAck_sn(0)
                .builder();
        addXRequest(xRequest);
    }

    @Override
    public boolean needCloudAuthKey() {
        // Always true, so the cloud key fields behind key types 1 and 2 are expected to be filled
        // in.
        return true;
    }

    @Override
    public void syncDeviceTime(final DevRequest request, ActionResponse<Boolean> response) {
        // The request type set in dealWithResponse chooses the reply: 0 sends a timestamp and 1
        // sends calendar fields, both using the original sn; if the input is not a Long, nothing
        // is sent.
        if (request.getDr_code() == 0) {
            if (request.getInput() instanceof Long) {
                sendTimestampToDevice((Long) request.getInput(), request.getReq_sn());
            }
        } else if (request.getDr_code() == 1) {
            if (request.getInput() instanceof Long) {
                sendTimeToDevice((Long) request.getInput(), request.getReq_sn());
            }
        }

    }

    @Override
    public void unbindDevice(final ActionResponse<Boolean> response) {
        // Sends code 5 with an empty payload; the device's code-5 reply is ignored in
        // dealWithResponse, so only this request's callbacks report the outcome.
        XRequest xRequest = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(5)
                .setInput(new byte[0])//兼容测试，长度为0
                .setInputLength(0)
                .setSecretKey(getSecretKey(5))
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {
                        if (response != null)
                            response.onSuccess(true);
                    }

                    @Override
                    public void onError(Exception e) {
                        if (response != null)
                            response.onError(205200, "SEND_COMMAND_ERROR");
                    }
                })
                .builder();
        addXRequest(xRequest);
    }
}
