/*
 * Home UI item holding two strings, one for the on state and one for the off state.
 */
package com.tuya.smart.homepage.view.light.bean;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

public class SwitchItemUIBean implements IHomeUIItem {

    public String on;

    public String off;

    public String getOff() {
        return off;
    }

    public String getOn() {
        return on;
    }

    public void setOff(String off) {
        this.off = off;
    }

    public void setOn(String on) {
        this.on = on;
    }
}
