// A mesh access message: opcode and parameters, sent through MeshTransport. Config messages are
// secured with the device key (aid -1); subclasses using an app key set mAid.
package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.sigmesh.transport.MeshTransport;
import com.tuya.sdk.tuyamesh.bean.CommandBean;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;

public abstract class ConfigMessageAction {
    public byte[] mAppKey;
    /** AID of mAppKey, or -1 for device-key messages. */
    public int mAid = -1;

    public abstract byte[] assembleMessageParameters();

    public abstract int getOpCode();

    public abstract int getBackOpCode();

    /** Opcode bytes: 1 octet below 0x7F, 2 octets for 0x8000-0xBFFF, else 3 octets. */
    public static byte[] opCodeBytes(int opCode) {
        if (opCode < 0x7F) return new byte[]{(byte) opCode};
        if (opCode <= 0xFFFF) return new byte[]{(byte) (opCode >> 8), (byte) opCode};
        return new byte[]{(byte) (opCode >> 16), (byte) (opCode >> 8), (byte) opCode};
    }

    public byte[] getAccessPdu() {
        byte[] params = assembleMessageParameters();
        return ByteUtil.mergeBytes(opCodeBytes(getOpCode()), params);
    }

    public void executeSend(String nodeMac, MeshTransport transport, byte[] src, byte[] dst, byte[] key,
                            BlueMeshAction.IAction callback) {
        byte[] pdu = getAccessPdu();
        if (transport == null) {
            if (callback != null) callback.onFailure("13006", "mesh_off_line");
            return;
        }
        transport.sendAccessMessage(nodeMac, src, dst, mAid < 0 ? key : (mAppKey != null ? mAppKey : key), mAid, pdu, callback);
    }

    public CommandBean getCommandBean(String dstMeshAddress, byte[] m, CommandBean.CommandType cmdType) {
        return new CommandBean(dstMeshAddress, getAccessPdu(), m, cmdType);
    }

    public CommandBean getFastProxyCommand(String dstMeshAddress, byte[] m, CommandBean.CommandType cmdType) {
        return new CommandBean(dstMeshAddress, getAccessPdu(), m, CommandBean.CommandType.FAST_PROXY);
    }
}
