/*
 * Serializable holder filled through setters and read through getters. ExceptionDetailView
 * receives lists of it. Unset fields keep Java's defaults, 0 for status and null for the strings,
 * because nothing here validates or defaults them.
 */
package com.tuya.smart.scene.logs.interactor.bean;

import java.io.Serializable;

/**
 * One device/action line of a failed scene run: status, message and icon.
 */
public class ExecExceptionDetail implements Serializable {

    private int status;
    private String msg;
    private String icon;
    private String name;
    private String id;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
