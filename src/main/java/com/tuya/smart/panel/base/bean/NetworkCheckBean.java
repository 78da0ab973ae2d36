package com.tuya.smart.panel.base.bean;

/** NetworkCheckBean: written from its callers in this repo; holds only the members they use (first pass). */
public class NetworkCheckBean {
    private String checkName;
    private boolean checked;
    private String id;
    private int resBackId;
    private int resId;
    private String resultCheckName;
    private Object checkTips;
    public void setCheckName(String arg0) { this.checkName = arg0; }
    public void setCheckTips(Object arg0) { this.checkTips = arg0; }
    public void setChecked(boolean arg0) { this.checked = arg0; }
    public void setId(String arg0) { this.id = arg0; }
    public void setResBackId(int arg0) { this.resBackId = arg0; }
    public void setResId(int arg0) { this.resId = arg0; }
    public void setResultCheckName(String arg0) { this.resultCheckName = arg0; }
}
