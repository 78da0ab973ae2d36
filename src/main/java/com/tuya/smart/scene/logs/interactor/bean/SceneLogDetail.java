/*
 * Serializable value object for one action's result within a run. The detail callbacks deliver
 * lists of it, and the log screen's dialog reads its name and message.
 */
package com.tuya.smart.scene.logs.interactor.bean;

import java.io.Serializable;

/**
 * One action of a scene run: its entity, icon, result status and message.
 */
public class SceneLogDetail implements Serializable {

    private String actionId;
    /**
     * SceneLogsActivity prints this at the start of each detail dialog line. A null name is
     * appended as the text "null".
     */
    private String actionEntityName;
    private String icon;
    private int status;
    /**
     * Added after ": " in the dialog only when it is non-empty.
     */
    private String msg;

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getActionEntityName() {
        return actionEntityName;
    }

    public void setActionEntityName(String actionEntityName) {
        this.actionEntityName = actionEntityName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
