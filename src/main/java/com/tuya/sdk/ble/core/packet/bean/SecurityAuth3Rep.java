// Device's answer to the server random: [state 1][signed server random, ASCII].
package com.tuya.sdk.ble.core.packet.bean;

public class SecurityAuth3Rep extends Reps {
    public int state;
    public String serverRandomSign;

    @Override
    public boolean parse(byte[] d) {
        if (d == null || d.length < 1) return parsed = false;
        state = u8(d, 0);
        serverRandomSign = new String(d, 1, d.length - 1, java.nio.charset.StandardCharsets.US_ASCII);
        return parsed = true;
    }
}
