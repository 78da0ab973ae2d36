package com.tuya.smart.ipc.messagecenter.bean;

/** A message category: its name and the message codes it covers. */
public class CameraMessageClassifyBean {

    private String describe;
    private String[] msgCode;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String[] getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String[] msgCode) {
        this.msgCode = msgCode;
    }
}
