/*
 * Builds the parameters of a config message with opcode 0x802B for a two-byte element address and
 * a model identifier; 0x802C is the expected reply opcode. The constructor rejects addresses that
 * are not two bytes long and assembles the parameters once. The six output bytes are the swapped
 * address followed by the model id's four bytes, reordered in pairs.
 */
package com.tuya.sdk.sigmesh.action;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ConfigVendorModelSubscriptionGetAction extends ConfigMessageAction {

    public static final String TAG = "ConfigVendorModelSubscriptionGetAction";
    public static final int OP_CODE = 0x802B;
    public static final int SIG_MODEL_APP_KEY_BIND_PARAMS_LENGTH = 6;
    public static final int VENDOR_MODEL_APP_KEY_BIND_PARAMS_LENGTH = 8;

    public final byte[] mElementAddress;
    public final int mModelIdentifier;

    public ConfigVendorModelSubscriptionGetAction(final byte[] elementAddress,
                                                  final int modelIdentifier) throws IllegalArgumentException {
        if (elementAddress.length != 2) {
            throw new IllegalArgumentException("Element address must be 2 bytes");
        }
        this.mElementAddress = elementAddress;
        this.mModelIdentifier = modelIdentifier;
        assembleMessageParameters();
    }


    @Override
    public byte[] assembleMessageParameters() {
        final ByteBuffer paramsBuffer;
        paramsBuffer = ByteBuffer.allocate(SIG_MODEL_APP_KEY_BIND_PARAMS_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
        // The address bytes are written in swapped order, so {0x12, 0x34} is sent as 0x34, 0x12.
        paramsBuffer.put(mElementAddress[1]);
        paramsBuffer.put(mElementAddress[0]);
        // putInt is big-endian here, so 0x11223344 becomes {0x11,0x22,0x33,0x44} and is written as
        // 0x22, 0x11, 0x44, 0x33. The buffer's little-endian order has no effect on single-byte
        // puts.
        final byte[] modelIdentifier = ByteBuffer.allocate(4).putInt(mModelIdentifier).array();
        paramsBuffer.put(modelIdentifier[1]);
        paramsBuffer.put(modelIdentifier[0]);
        paramsBuffer.put(modelIdentifier[3]);
        paramsBuffer.put(modelIdentifier[2]);

        return paramsBuffer.array();
    }

    @Override
    public int getBackOpCode() {
        return 0x802C;
    }

    @Override
    public int getOpCode() {
        return OP_CODE;
    }
}
