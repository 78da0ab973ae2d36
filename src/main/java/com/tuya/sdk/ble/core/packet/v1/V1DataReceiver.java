// Reassembles protocol-1 notification packets into plain frames [type][len 2 BE][payload][CRC16]
// (see BLEJniLib) and turns them into beans.
package com.tuya.sdk.ble.core.packet.v1;

import com.tuya.ble.jni.BLEJniLib;
import com.tuya.sdk.ble.core.packet.ISecretKey;
import com.tuya.sdk.ble.core.packet.TuyaDataPacket;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class V1DataReceiver {
    protected final ISecretKey secretKey;
    private ByteArrayOutputStream frame;
    private int expected;
    private int nextIndex;

    public V1DataReceiver(ISecretKey secretKey) {
        this.secretKey = secretKey;
    }

    /** Adds one packet; returns the completed frame bytes, or null while more are due. */
    public synchronized byte[] addPacket(byte[] packet) {
        if (packet == null || packet.length == 0) return null;
        int[] pos = {0};
        int index = TuyaDataPacket.readVarint(packet, pos);
        if (index < 0) return null;
        if (index == 0) {
            int len = TuyaDataPacket.readVarint(packet, pos);
            if (len <= 0 || pos[0] >= packet.length) return null;
            pos[0]++;
            frame = new ByteArrayOutputStream();
            expected = len;
        } else if (frame == null || index != nextIndex) {
            frame = null;
            return null;
        }
        nextIndex = index + 1;
        frame.write(packet, pos[0], packet.length - pos[0]);
        if (frame.size() < expected) return null;
        byte[] whole = Arrays.copyOf(frame.toByteArray(), expected);
        frame = null;
        return whole;
    }

    /** Bean of a complete frame, or null. */
    public Object onFrame(byte[] frameBytes) {
        int[] h = BLEJniLib.readV1Frame(frameBytes);
        if (h == null) return null;
        byte[] payload = Arrays.copyOfRange(frameBytes, 3, 3 + h[1]);
        return BLEJniLib.toBean(h[0], payload, secretKey == null ? null : secretKey.getSecretKey(5));
    }
}
