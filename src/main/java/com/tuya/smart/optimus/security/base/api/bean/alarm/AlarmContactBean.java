/*
 * A plain bean for one alarm contact of a home, with a getter and setter for each field.
 */
package com.tuya.smart.optimus.security.base.api.bean.alarm;

/**
 * Alarm contact of a home: name and phone with its area code.
 */
public class AlarmContactBean {

    private String name;
    private String phone;
    /**
     * The area code is kept in its own field, separate from phone, so a full number needs both
     * values.
     */
    private String areaCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
