/*
 * Mutable row state with plain getters and setters and no checks. Every field starts empty (false,
 * null or 0) until it is set, and the fields are independent: setting data does not fill day or
 * month, and setting edit does not change checked.
 */
package com.tuya.smart.message.base.bean;

import com.tuya.smart.sdk.bean.message.MessageBean;

/** MessageStatusBean: one row of the message list: a message or a day header, with edit/checked state. */
public class MessageStatusBean {
    private boolean checked;
    private MessageBean data;
    private boolean edit;
    private int type;
    private String day;
    private String month;
    public MessageBean getData() { return data; }
    public String getDay() { return day; }
    public void setDay(String day) { this.day = day; }
    public String getMonth() { return month; }
    public void setMonth(String month) { this.month = month; }
    public int getType() { return type; }
    public boolean isChecked() { return checked; }
    public boolean isEdit() { return edit; }
    public void setChecked(boolean arg0) { this.checked = arg0; }
    public void setData(MessageBean arg0) { this.data = arg0; }
    public void setEdit(boolean arg0) { this.edit = arg0; }
    public void setType(int arg0) { this.type = arg0; }
}
