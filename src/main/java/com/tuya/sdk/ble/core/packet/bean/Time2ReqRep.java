// Device asks for the local date and time (empty body).
package com.tuya.sdk.ble.core.packet.bean;

public class Time2ReqRep extends Reps {


    @Override
    public boolean parse(byte[] d) {
        return parsed = true;
    }
}
