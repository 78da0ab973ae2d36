package com.tuya.smart.panel.base.interactor.bean;

/** Result of switching the offline reminder: the new state and the warning text to show. */
public class UpdateOffLineBean {
    private boolean status;
    private String warnText;

    public String getWarnText() {
        return warnText;
    }

    public void setWarnText(String warnText) {
        this.warnText = warnText;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
