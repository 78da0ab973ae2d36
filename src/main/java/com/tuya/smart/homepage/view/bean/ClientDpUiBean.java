package com.tuya.smart.homepage.view.bean;

/** ClientDpUiBean: written from its callers in this repo; holds only the members they use (first pass). */
public class ClientDpUiBean {
    private boolean boolDp;
    private String displayStatus;
    private String iconFontContent;
    private String id;
    private int index;
    private String status;
    private int switchStatus;
    private String title;
    public void setBoolDp(boolean arg0) { this.boolDp = arg0; }
    public void setDisplayStatus(String arg0) { this.displayStatus = arg0; }
    public void setIconFontContent(String arg0) { this.iconFontContent = arg0; }
    public void setId(String arg0) { this.id = arg0; }
    public void setIndex(int arg0) { this.index = arg0; }
    public void setStatus(String arg0) { this.status = arg0; }
    public void setSwitchStatus(int arg0) { this.switchStatus = arg0; }
    public void setTitle(String arg0) { this.title = arg0; }
}
