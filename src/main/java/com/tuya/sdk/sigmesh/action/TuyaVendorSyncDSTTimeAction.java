/*
 * An acknowledged vendor-model message, opcode 0xCA with reply 0xCD, that carries daylight-saving
 * settings. The parameters are a three-byte header whose last byte copies the first request byte,
 * then a four-byte start time, a four-byte end time and one offset byte. Bit 0 of that flag
 * decides whether the DST values are filled in or left as zeros.
 */
package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.sigmesh.util.ByteHelper;
import com.tuya.sdk.sigmesh.util.SecureUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TuyaVendorSyncDSTTimeAction extends VendorModelMessageAcked {

    public static final int mCompanyIdentifier = 0x07D0;
    public static int OP_CODE = 0xCA;
    public static int BACK_OP_CODE = 0xCD;

    public byte[] request = null;
    public int dstStartTime;
    public int dstEndTime;
    public int dstOffset;

    public TuyaVendorSyncDSTTimeAction(byte[] request, int dstStartTime, int dstEndTime, int dstOffset) {
        this(request, dstStartTime, dstEndTime, dstOffset, OP_CODE);
    }

    @Override
    public byte[] assembleMessageParameters() {
        byte[] appKey = mAppKey;
        mAid = SecureUtils.calculateK4(appKey);
        byte[] dataFlag = new byte[]{0x03, 0x0A, 0x00};
        int flag = 0;
        // A null or empty request leaves the flag at 0, so every DST field is sent as zero.
        if (request != null && request.length > 0) {
            flag = (request[0] & 0xFF);
            dataFlag[2] = request[0];
        }

        byte[] dstStartTimeB = new byte[4];
        byte[] dstEndTimeT = new byte[4];
        byte[] dstOffsetF = new byte[1];
        // Only bit 0 is tested: a flag of 0x05 enables DST, while 0x04 does not.
        int dst = flag & 0x01;
        boolean isDST = dst == 0x01;
        if (isDST) {// 是否是要设置dst
            dstStartTimeB = ByteHelper.intToByte4(dstStartTime);
            dstEndTimeT = ByteHelper.intToByte4(dstEndTime);
            // The offset is truncated to its low byte, so 300 (0x12C) is sent as 44 (0x2C).
            Arrays.fill(dstOffsetF, (byte) dstOffset);
        } else {
            Arrays.fill(dstStartTimeB, (byte)00);
            Arrays.fill(dstEndTimeT, (byte) 0);
            Arrays.fill(dstOffsetF, (byte) 0);
        }

        List<byte[]> buffer = new ArrayList<>();
        buffer.add(dataFlag);
        buffer.add(dstStartTimeB);
        buffer.add(dstEndTimeT);
        buffer.add(dstOffsetF);

        return ByteHelper.mergeByteList(buffer);
    }

    @Override
    public int getBackOpCode() {
        return BACK_OP_CODE;
    }

    public int getOPCode() {
        return OP_CODE;
    }

    public TuyaVendorSyncDSTTimeAction(byte[] request, int dstStartTime, int dstEndTime, int dstOffset, int setOpcode) {
        super(131072004, mCompanyIdentifier, setOpcode, BACK_OP_CODE, null);
        this.request = request;
        this.dstStartTime = dstStartTime;
        this.dstEndTime = dstEndTime;
        this.dstOffset = dstOffset;
    }

}
