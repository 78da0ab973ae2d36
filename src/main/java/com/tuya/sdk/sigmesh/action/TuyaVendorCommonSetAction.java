/*
 * An acknowledged vendor-model message for company 0x07D0 that sends a caller-supplied raw command
 * as its parameters. It uses opcode 0xC9 by default and expects reply 0xCD; the two-argument
 * constructor accepts another set opcode.
 */
package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.sigmesh.util.SecureUtils;

public class TuyaVendorCommonSetAction extends VendorModelMessageAcked {

    public static final String TAG = "LightModeSetAction";
    public static final int mCompanyIdentifier = 0x07D0;
    public static int OP_CODE = 0xC9;
    public static int BACK_OP_CODE = 0xCD;

    public byte[] command = null;

    public TuyaVendorCommonSetAction(byte[] command) {
        this(command, OP_CODE);
    }

    @Override
    public byte[] assembleMessageParameters() {
        byte[] appKey = mAppKey;
        mAid = SecureUtils.calculateK4(appKey);
        // A null command goes out as an empty payload, after mAid has been refreshed from the app
        // key.
        return command == null ? new byte[0] : command;
    }

    @Override
    public int getBackOpCode() {
        return BACK_OP_CODE;
    }

    /**
     * Returns the class default, even when the constructor was given another opcode.
     */
    public int getOPCode() {
        return OP_CODE;
    }

    public TuyaVendorCommonSetAction(byte[] command, int setOpcode) {
        super(131072004, mCompanyIdentifier, setOpcode, BACK_OP_CODE, null);
        this.command = command;
    }
}
