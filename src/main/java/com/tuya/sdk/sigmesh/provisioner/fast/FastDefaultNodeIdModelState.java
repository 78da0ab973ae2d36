// A device's answer to the fast search (vendor opcode 0xC1): its MAC address (the first 6 parameter
// bytes); the message's source is the node address it holds in the default network.
package com.tuya.sdk.sigmesh.provisioner.fast;

import com.tuya.sdk.sigmesh.transport.MeshMessage;
import com.tuya.sdk.sigmesh.util.ByteHelper;

import java.util.Arrays;

public class FastDefaultNodeIdModelState extends MeshMessage {
    public FastDefaultNodeIdModelState(byte[] src, byte[] dst, int opCode, byte[] parameters) {
        super(src, dst, opCode, parameters);
    }

    /** The MAC as 12 hex digits, no colons. */
    public String getMac() {
        return ByteHelper.bytesToHexString(Arrays.copyOf(getParameters(), 6));
    }
}
