// A transport control message (e.g. opcode 0x00, the segment acknowledgement): opcode and parameters.
package com.tuya.sdk.sigmesh.bean;

public class ControlMessage extends Message {
    private int opCode;
    private byte[] parameters;

    public int getOpCode() {
        return opCode;
    }

    public void setOpCode(int opCode) {
        this.opCode = opCode;
    }

    public byte[] getParameters() {
        return parameters;
    }

    public void setParameters(byte[] parameters) {
        this.parameters = parameters;
    }
}
