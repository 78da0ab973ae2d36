// Device asks for the time as a millisecond timestamp (empty body).
package com.tuya.sdk.ble.core.packet.bean;

public class Time1ReqRep extends Reps {


    @Override
    public boolean parse(byte[] d) {
        return parsed = true;
    }
}
