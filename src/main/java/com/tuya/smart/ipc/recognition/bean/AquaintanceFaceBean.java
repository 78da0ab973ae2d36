/*
 * A plain mutable bean with a no-argument constructor and a getter and setter for each of its five
 * fields. There are no checks, so unset strings stay null and type stays 0.
 */
package com.tuya.smart.ipc.recognition.bean;

/** A face the cloud keeps for a home (tuya.m.ai.face.aquaintance.get / unaquaintance.get): id, name, image path. */
public class AquaintanceFaceBean {

    private String id;
    private String name;
    private String path;
    /**
     * Held as an int, unlike the string fields. The same five fields also appear among
     * FaceDetectItem's constructor values.
     */
    private int type;
    private String encryption;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }
}
