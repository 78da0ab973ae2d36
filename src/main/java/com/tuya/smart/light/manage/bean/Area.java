/*
 * Groups a list of home members under a display name. The no-argument constructor leaves both
 * fields null until the setters assign them.
 */
package com.tuya.smart.light.manage.bean;

import com.tuya.smart.home.sdk.bean.MemberBean;

import java.util.List;

public class Area {

    public List<MemberBean> beans;
    public String name;

    public Area() {

    }

    public List<MemberBean> getBeans() {
        return beans;
    }

    public String getName() {
        return name;
    }

    public void setBeans(List<MemberBean> beans) {
        this.beans = beans;
    }

    public void setName(String name) {
        this.name = name;
    }
}
