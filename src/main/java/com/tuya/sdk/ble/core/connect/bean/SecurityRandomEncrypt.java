// The device random as the cloud encrypted it with its certificate key, hex text.
package com.tuya.sdk.ble.core.connect.bean;

public class SecurityRandomEncrypt {
    private String encryptedVal;

    public String getEncryptedVal() {
        return encryptedVal;
    }

    public void setEncryptedVal(String encryptedVal) {
        this.encryptedVal = encryptedVal;
    }
}
