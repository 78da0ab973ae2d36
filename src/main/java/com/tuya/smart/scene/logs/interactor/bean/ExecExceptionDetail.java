package com.tuya.smart.scene.logs.interactor.bean;

import java.io.Serializable;

/**
 * One device/action line of a failed scene run: status, message and icon.
 */
public class ExecExceptionDetail implements Serializable {

    private int status;
    private String msg;
    private String icon;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
