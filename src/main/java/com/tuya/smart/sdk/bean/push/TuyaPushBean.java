package com.tuya.smart.sdk.bean.push;

/** A push message: id and timestamp. */
public class TuyaPushBean implements java.io.Serializable {

    private String msgId;
    private long t;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }
}
