// Reassembles protocol-1-plus notification packets (encrypted X1 frames, see TuyaDataPacket),
// decrypts them with the owner's keys and turns them into the protocol-1 beans.
package com.tuya.sdk.ble.core.packet.v1;

import com.tuya.ble.jni.BLEJniLib;
import com.tuya.sdk.ble.core.packet.ISecretKey;
import com.tuya.sdk.ble.core.packet.TuyaDataPacket;

import java.util.Arrays;

public class V1PlusDataReceiver extends V1DataReceiver {
    public V1PlusDataReceiver(ISecretKey secretKey) {
        super(secretKey);
    }

    @Override
    public Object onFrame(byte[] frameBytes) {
        byte[] plain = TuyaDataPacket.decrypt(frameBytes, secretKey);
        int[] h = TuyaDataPacket.readPlain(plain, false);
        if (h == null) return null;
        byte[] payload = Arrays.copyOfRange(plain, h[3], h[3] + h[4]);
        return BLEJniLib.toBean(h[2], payload, secretKey == null ? null : secretKey.getSecretKey(5));
    }
}
