package com.tuya.smart.camera.base.bean;

/** What the control bar shows for one button: its id, title, icon, status and accessibility text. */
public class ControlFuncBean {

    /** SELECT: on (e.g. recording); UN_SELECT: off but usable; UN_ENABLE: greyed out. */
    public enum STATUS {
        SELECT, UN_SELECT, UN_ENABLE
    }

    private String id;
    private int titleRes;
    private int iconRes;
    private STATUS status = STATUS.UN_SELECT;
    private String contentDescription;

    public ControlFuncBean() {
    }

    public ControlFuncBean(String id, int titleRes, int iconRes) {
        this.id = id;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }
}
