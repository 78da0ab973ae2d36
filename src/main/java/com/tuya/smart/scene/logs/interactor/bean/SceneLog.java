/*
 * Serializable value object with getters and setters only. Both the interactor's and the
 * repository's log callbacks deliver lists of it. Unset fields stay 0 or null.
 */
package com.tuya.smart.scene.logs.interactor.bean;

import java.io.Serializable;

/**
 * One run of a scene as the log pages report it.
 */
public class SceneLog implements Serializable {

    /**
     * Identifies the run. Nothing here checks that it is present or unique.
     */
    private String eventId;
    private long execTime;
    private int execResult;
    private String execResultMsg;
    private String execMessage;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public long getExecTime() {
        return execTime;
    }

    public void setExecTime(long execTime) {
        this.execTime = execTime;
    }

    public int getExecResult() {
        return execResult;
    }

    public void setExecResult(int execResult) {
        this.execResult = execResult;
    }

    public String getExecResultMsg() {
        return execResultMsg;
    }

    public void setExecResultMsg(String execResultMsg) {
        this.execResultMsg = execResultMsg;
    }

    public String getExecMessage() {
        return execMessage;
    }

    public void setExecMessage(String execMessage) {
        this.execMessage = execMessage;
    }

}
