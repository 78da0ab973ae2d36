/*
 * An acknowledged vendor-model message for company 0x07D0, with opcode 0xC0 and reply opcode 0xC1.
 * It carries a mesh category and a mesh address as a four-byte payload. Its command beans are
 * built through getFastProxyCommand.
 */
package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.sigmesh.util.SecureUtils;
import com.tuya.sdk.tuyamesh.bean.CommandBean;

import java.nio.ByteBuffer;

public class TuyaFastSearchForAction extends VendorModelMessageAcked {

    public static final String TAG = "TuyaFastSearchForAction";
    public static final int mCompanyIdentifier = 0x07D0;
    public static int OP_CODE = 0xC0;
    public static int BACK_OP_CODE = 0xC1;

    public byte[] meshCategory;
    public byte[] meshAddress;

    public TuyaFastSearchForAction(byte[] meshCategory, byte[] meshAddress) {
        super(131072004, mCompanyIdentifier, OP_CODE, BACK_OP_CODE, null);
        this.meshCategory = meshCategory;
        this.meshAddress = meshAddress;
    }

    @Override
    public byte[] assembleMessageParameters() {
        // Derives mAid from the app key with k4 as a side effect, so mAppKey must be set before
        // the parameters are assembled.
        byte[] appKey = mAppKey;
        mAid = SecureUtils.calculateK4(appKey);
        // Capacity is fixed at 4. If the two arrays together exceed four bytes, put throws; if
        // they are shorter, the trailing bytes stay zero.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.put(meshCategory);
        buffer.put(meshAddress);
        return buffer.array();
    }

    @Override
    public int getBackOpCode() {
        return BACK_OP_CODE;
    }

    @Override
    public CommandBean getCommandBean(String dstMeshAddress, byte[] m, CommandBean.CommandType cmdType) {
        CommandBean mCommandBean = getFastProxyCommand(dstMeshAddress, m, cmdType);
        return mCommandBean;
    }
}
