// An access message after the upper transport layer decrypted it: opcode and parameters (accessPdu),
// and whether an application key (with its AID) or the device key secured it.
package com.tuya.sdk.sigmesh.bean;

public class AccessMessage extends Message {
    private boolean akf;
    private int aid;
    private byte[] accessPdu;

    public boolean isAkf() {
        return akf;
    }

    public void setAkf(boolean akf) {
        this.akf = akf;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public byte[] getAccessPdu() {
        return accessPdu;
    }

    public void setAccessPdu(byte[] accessPdu) {
        this.accessPdu = accessPdu;
    }
}
