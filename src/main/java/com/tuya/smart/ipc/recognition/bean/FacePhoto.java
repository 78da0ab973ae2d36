/*
 * A plain mutable bean with a getter and setter per field and no checks. Every field is a String
 * and stays null until set.
 */
package com.tuya.smart.ipc.recognition.bean;

/** A recognized face photo: scene and face image paths, time, device name, id and encryption key. */
public class FacePhoto {

    private String id;
    /**
     * Two separate image paths are kept, one for the scene and one for the face.
     */
    private String scenePath;
    private String facePath;
    /**
     * Kept as a String, unlike the int createTime of FaceRecordAllBean.
     */
    private String createTime;
    private String devName;
    private String encryption;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getScenePath() {
        return scenePath;
    }

    public void setScenePath(String scenePath) {
        this.scenePath = scenePath;
    }

    public String getFacePath() {
        return facePath;
    }

    public void setFacePath(String facePath) {
        this.facePath = facePath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }
}
