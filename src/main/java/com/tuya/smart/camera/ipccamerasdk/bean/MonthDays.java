package com.tuya.smart.camera.ipccamerasdk.bean;

import java.util.List;

/** Days of a month that have SD-card records. */
public class MonthDays {

    private List<String> dataDays;

    public List<String> getDataDays() {
        return dataDays;
    }

    public void setDataDays(List<String> dataDays) {
        this.dataDays = dataDays;
    }
}
