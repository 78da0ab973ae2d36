// A request the device made (code 0: timestamp, 1: local time), with the sn to answer to and the
// value to answer with.
package com.tuya.sdk.ble.core.protocol.entity;

public class DevRequest {
    private final int req_sn;
    private final int dr_code;
    private Object input;

    public DevRequest(int reqSn, int drCode) {
        this.req_sn = reqSn;
        this.dr_code = drCode;
    }

    public int getReq_sn() {
        return req_sn;
    }

    public int getDr_code() {
        return dr_code;
    }

    public Object getInput() {
        return input;
    }

    public void setInput(Object input) {
        this.input = input;
    }
}
