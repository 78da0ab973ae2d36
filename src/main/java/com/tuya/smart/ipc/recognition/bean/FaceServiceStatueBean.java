/*
 * A plain bean whose fields start with capitals. Each getter and setter pair maps to one field, so
 * the setters can assign without this.
 */
package com.tuya.smart.ipc.recognition.bean;

/** The face-recognition service of a camera as the cloud reports it (tuya.m.ipc.serve.status.get, type "face"). */
public class FaceServiceStatueBean {
    private String ServedStatus;
    /**
     * A long that stays 0 until set.
     */
    private long ServedEnd;
    private String ServedName;

    /**
     * FaceDetectActivity joins this status and the served name into its service-state text.
     */
    public String getServedStatus() {
        return ServedStatus;
    }

    public void setServedStatus(String servedStatus) {
        ServedStatus = servedStatus;
    }

    public long getServedEnd() {
        return ServedEnd;
    }

    public void setServedEnd(long servedEnd) {
        ServedEnd = servedEnd;
    }

    public String getServedName() {
        return ServedName;
    }

    public void setServedName(String servedName) {
        ServedName = servedName;
    }
}
