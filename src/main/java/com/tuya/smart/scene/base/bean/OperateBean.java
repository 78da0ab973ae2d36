/*
 * A plain mutable holder for one row of an operator list. It runs no logic, so keeping just one
 * row chosen is left to the code that fills the list.
 */
package com.tuya.smart.scene.base.bean;

import java.io.Serializable;

/**
 * One choice of an operator list (title, subtitle, key, chosen flag; virtual entries hold an extra value such as a duration).
 */
public class OperateBean implements Serializable {

    private String title;
    private String subTitle;
    /**
     * Typed as Object, so it can hold a string or a boxed number. Compare keys with equals, not
     * ==.
     */
    private Object key;
    private boolean choose;
    private boolean virtualOperate;
    /**
     * Both flags default to false and this value to null. Nothing here requires virtualOperate to
     * be true before virtualValue is set.
     */
    private String virtualValue;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public Object getKey() {
        return key;
    }

    public void setKey(Object key) {
        this.key = key;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isVirtualOperate() {
        return virtualOperate;
    }

    public void setVirtualOperate(boolean virtualOperate) {
        this.virtualOperate = virtualOperate;
    }

    public String getVirtualValue() {
        return virtualValue;
    }

    public void setVirtualValue(String virtualValue) {
        this.virtualValue = virtualValue;
    }

}
