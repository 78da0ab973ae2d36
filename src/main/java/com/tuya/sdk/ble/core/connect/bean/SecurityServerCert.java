// The cloud's certificate for device authentication: public key and CA signature, hex text.
package com.tuya.sdk.ble.core.connect.bean;

public class SecurityServerCert {
    private String publicKey;
    private String caSignature;

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getCaSignature() {
        return caSignature;
    }

    public void setCaSignature(String caSignature) {
        this.caSignature = caSignature;
    }
}
