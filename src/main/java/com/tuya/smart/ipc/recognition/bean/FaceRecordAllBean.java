package com.tuya.smart.ipc.recognition.bean;

import java.io.Serializable;

/** One record of a face (tuya.m.ai.face.record.by.id.query): when a camera saw it, and whether the user selected it. */
public class FaceRecordAllBean implements Serializable {

    private String id;
    private int createTime;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
