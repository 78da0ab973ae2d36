/*
 * Holds the hotspot fields with plain getters and setters: an enable flag, the name, the password,
 * two further int fields and an error code. Ints read 0 and strings read null until set, and the
 * bean performs no checks.
 */
package com.tuya.smart.ipc.ap.bean;

/** APBean: the camera's hotspot (AP mode) state and the answer to a hotspot switch, as CameraApModel reads them. */
public class APBean {
    private int apEnable;
    private String apssid;
    /**
     * The password is kept as given in a plain String field.
     */
    private String appwd;
    private int isAp;
    private int apStatus;
    private int errcode;

    public int getApEnable() {
        return apEnable;
    }

    public void setApEnable(int apEnable) {
        this.apEnable = apEnable;
    }

    public String getApssid() {
        return apssid;
    }

    public void setApssid(String apssid) {
        this.apssid = apssid;
    }

    public String getAppwd() {
        return appwd;
    }

    public void setAppwd(String appwd) {
        this.appwd = appwd;
    }

    public int getIsAp() {
        return isAp;
    }

    public void setIsAp(int isAp) {
        this.isAp = isAp;
    }

    public int getApStatus() {
        return apStatus;
    }

    public void setApStatus(int apStatus) {
        this.apStatus = apStatus;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }
}
