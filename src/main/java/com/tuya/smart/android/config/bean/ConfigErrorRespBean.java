/*
 * Plain data holder for one device whose activation failed: every field starts null, and each
 * setter stores its argument without checks.
 */
package com.tuya.smart.android.config.bean;

/** A device that failed to activate: its ids and the error. */
public class ConfigErrorRespBean {
    private String id;
    private String name;
    private String iconUrl;
    private String uuid;
    /**
     * The error code and message are kept as plain strings; nothing in this class interprets them.
     */
    private String errorCode;
    private String errorMsg;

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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
