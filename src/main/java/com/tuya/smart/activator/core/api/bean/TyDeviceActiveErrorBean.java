package com.tuya.smart.activator.core.api.bean;

import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;

/**
 * An activation failure reported to ITyDeviceActiveListener: code and message, the pairing mode,
 * the device or mac it concerns (may be null) and whether the user may retry.
 */
public class TyDeviceActiveErrorBean {
    private String errCode;
    private String errMsg;
    private TyDeviceActiveModeEnum mode;
    private String id;
    private boolean canRetry;

    public TyDeviceActiveErrorBean() {
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public TyDeviceActiveModeEnum getMode() {
        return mode;
    }

    public void setMode(TyDeviceActiveModeEnum mode) {
        this.mode = mode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Read by Kotlin callers as {@code canRetry}. */
    public boolean getCanRetry() {
        return canRetry;
    }

    /** Read by Java callers and by Kotlin callers as {@code isCanRetry}. */
    public boolean isCanRetry() {
        return canRetry;
    }

    public void setCanRetry(boolean canRetry) {
        this.canRetry = canRetry;
    }
}
