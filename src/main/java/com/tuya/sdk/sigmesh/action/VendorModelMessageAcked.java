// Acknowledged vendor-model message: 3-octet opcode [0xC0|op][company id LE], parameters from the
// subclass, secured with the app key (mAid set by the subclass from mAppKey).
package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.sigmesh.transport.MeshTransport;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;

public abstract class VendorModelMessageAcked extends ConfigMessageAction {
    public final int mModelIdentifier;
    public final int mCompanyIdentifier;
    public final int mOpCode;
    public final int mBackOpCode;

    public VendorModelMessageAcked(int modelIdentifier, int companyIdentifier, int opCode, int backOpCode, byte[] appKey) {
        this.mModelIdentifier = modelIdentifier;
        this.mCompanyIdentifier = companyIdentifier;
        this.mOpCode = opCode;
        this.mBackOpCode = backOpCode;
        this.mAppKey = appKey;
    }

    public void setAppKey(byte[] appKey) {
        this.mAppKey = appKey;
    }

    /** Sends with the app key {@code appKey} (hex). */
    public void executeSend(String nodeMac, String appKey, MeshTransport transport, byte[] src, byte[] dst,
                            BlueMeshAction.IAction callback) {
        mAppKey = SigMeshUtil.toByteArray(appKey);
        executeSend(nodeMac, transport, src, dst, mAppKey, callback);
    }

    @Override
    public int getOpCode() {
        return ((0xC0 | (mOpCode & 0x3F)) << 16) | ((mCompanyIdentifier & 0xFF) << 8) | ((mCompanyIdentifier >> 8) & 0xFF);
    }

    @Override
    public int getBackOpCode() {
        return mBackOpCode;
    }
}
