package com.tuya.sdk.user.bean;

/** Login token reply: the token and the RSA public key (modulus and exponent) for the password. */
public class TokenBean implements java.io.Serializable {

    private String token;
    private String publicKey;
    private String exponent;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getExponent() {
        return exponent;
    }

    public void setExponent(String exponent) {
        this.exponent = exponent;
    }
}
