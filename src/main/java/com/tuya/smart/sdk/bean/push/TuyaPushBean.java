/*
 * A serializable holder for a push message id and its timestamp. The timestamp t is kept as a
 * String rather than a number and is returned unchanged.
 */
package com.tuya.smart.sdk.bean.push;

/** A push message: id and timestamp. */
public class TuyaPushBean implements java.io.Serializable {

    private String msgId;
    private String t;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }
}
