// A protocol-1 answer whose status is AES text (hex) under the session key.
package com.tuya.sdk.ble.core.bean;

public class NormalResponseSecretBean {
    private final int type;
    private final String data;

    public NormalResponseSecretBean(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
