// The access layer of fast provisioning: splits a decrypted access PDU into opcode and parameters;
// the fast search's answer (vendor opcode 0xC1) becomes a FastDefaultNodeIdModelState.
package com.tuya.sdk.sigmesh.fast;

import com.tuya.sdk.sigmesh.action.TuyaFastSearchForAction;
import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.provisioner.fast.FastDefaultNodeIdModelState;
import com.tuya.sdk.sigmesh.transport.MeshMessage;

import java.util.Arrays;

public class SigMeshFastParseModel {

    /** Null when the PDU holds no whole opcode. */
    public MeshMessage parseAccessMessage(AccessMessage message) {
        byte[] pdu = message.getAccessPdu();
        if (pdu == null || pdu.length == 0) return null;
        int first = pdu[0] & 0xFF;
        int opLength = first < 0x80 ? 1 : (first < 0xC0 ? 2 : 3);
        if (pdu.length < opLength || first == 0x7F) return null;
        // vendor opcodes are named by their first octet, as the actions' reply opcodes are
        int opCode = opLength == 2 ? (first << 8) | (pdu[1] & 0xFF) : first;
        byte[] params = Arrays.copyOfRange(pdu, opLength, pdu.length);
        if (opLength == 3 && opCode == TuyaFastSearchForAction.BACK_OP_CODE && params.length >= 6) {
            return new FastDefaultNodeIdModelState(message.getSrc(), message.getDst(), opCode, params);
        }
        return new MeshMessage(message.getSrc(), message.getDst(), opCode, params);
    }
}
