/*
 * Abstract, mutable holder for shortcut parameters, with the device id, shortcut id, name, action
 * and extra kept as public fields and a setter for each. Subclasses supply the rest.
 */
package com.tuya.smart.common.light;

import com.huawei.hianalytics.ab.bc.cd.bc.fg;

public abstract class ShortcutParamsBase implements fg {

    public String devId;
    public String shortcutId;
    public String name;
    public String action;

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setShortcutId(String shortcutId) {
        this.shortcutId = shortcutId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String extra;

}
