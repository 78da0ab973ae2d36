package com.tuya.smart.camera.devicecontrol.operate.dp.bean;

import java.util.ArrayList;

/** The values an enum data point of a camera may take (the "range" of its schema). */
public class EnumDpOperateBean {

    private ArrayList<Object> rangList = new ArrayList<>();

    public EnumDpOperateBean() {
    }

    public EnumDpOperateBean(ArrayList<Object> rangList) {
        setRangList(rangList);
    }

    public ArrayList<Object> getRangList() {
        return rangList;
    }

    public void setRangList(ArrayList<Object> rangList) {
        this.rangList = rangList == null ? new ArrayList<>() : rangList;
    }
}
