package com.tuya.smart.feedback.base.bean;

/** A feedback conversation: its id (hdId) and its type (hdType). */
public class FeedbackBean {
    private String hdId;
    private int hdType;

    public String getHdId() {
        return hdId;
    }

    public void setHdId(String hdId) {
        this.hdId = hdId;
    }

    public int getHdType() {
        return hdType;
    }

    public void setHdType(int hdType) {
        this.hdType = hdType;
    }
}
