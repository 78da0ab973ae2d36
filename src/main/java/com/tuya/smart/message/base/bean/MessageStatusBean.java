package com.tuya.smart.message.base.bean;

import com.tuya.smart.sdk.bean.message.MessageBean;

/** MessageStatusBean: written from its callers in this repo; holds only the members they use (first pass). */
public class MessageStatusBean {
    private boolean checked;
    private MessageBean data;
    private boolean edit;
    private int type;
    public MessageBean getData() { return data; }
    public String getDay() { return null; } // TODO
    public Object getMonth() { return null; } // TODO
    public int getType() { return type; }
    public boolean isChecked() { return checked; }
    public boolean isEdit() { return edit; }
    public void setChecked(boolean arg0) { this.checked = arg0; }
    public void setData(MessageBean arg0) { this.data = arg0; }
    public void setEdit(boolean arg0) { this.edit = arg0; }
    public void setType(int arg0) { this.type = arg0; }
}
