package com.tuya.smart.panel.base.interactor.bean;

/** UpdateOffLineBean: written from its callers in this repo; holds only the members they use (first pass). */
public class UpdateOffLineBean {
    private boolean status;
    public Object getWarnText() { return null; } // TODO
    public boolean isStatus() { return status; }
    public void setStatus(boolean arg0) { this.status = arg0; }
}
