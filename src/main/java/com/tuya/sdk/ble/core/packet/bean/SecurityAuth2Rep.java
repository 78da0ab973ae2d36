// Device's answer to the encrypted server data: [state 1][device certificate, ASCII].
package com.tuya.sdk.ble.core.packet.bean;

public class SecurityAuth2Rep extends Reps {
    public int state;
    public String deviceCert;

    @Override
    public boolean parse(byte[] d) {
        if (d == null || d.length < 1) return parsed = false;
        state = u8(d, 0);
        deviceCert = new String(d, 1, d.length - 1, java.nio.charset.StandardCharsets.US_ASCII);
        return parsed = true;
    }
}
