// A device that could not be added to or removed from a mesh group, with the error reported.
package com.tuya.smart.bluemesh.bean;

/**
 * Every field starts null and is filled only through its setter; nothing checks the values.
 */
public class MeshGroupFailBean {
    private String devId;
    private String name;
    private String iconUrl;
    /**
     * The code and the message are kept apart; the fail list row (MeshGroupAddFailListAdapter)
     * shows only the name and errorMsg.
     */
    private String errorCode;
    private String errorMsg;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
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
