// A received access message read by the access layer: source, destination, opcode and parameters.
package com.tuya.sdk.sigmesh.transport;

import com.tuya.sdk.sigmesh.util.ByteHelper;

public class MeshMessage {
    private final byte[] src;
    private final byte[] dst;
    private final int opCode;
    private final byte[] parameters;

    public MeshMessage(byte[] src, byte[] dst, int opCode, byte[] parameters) {
        this.src = src;
        this.dst = dst;
        this.opCode = opCode;
        this.parameters = parameters;
    }

    public byte[] getSrc() {
        return src;
    }

    public byte[] getDst() {
        return dst;
    }

    /** The opcode as the actions name it: SIG opcodes whole, vendor opcodes by their first octet. */
    public int getOpCode() {
        return opCode;
    }

    public byte[] getParameters() {
        return parameters;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{op=0x" + Integer.toHexString(opCode) + ", params=" + ByteHelper.bytesToHexString(parameters) + "}";
    }
}
