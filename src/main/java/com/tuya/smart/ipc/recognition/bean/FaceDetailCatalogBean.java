package com.tuya.smart.ipc.recognition.bean;

import java.util.List;

/** The records of a face on one day: the day ("yyyy-MM-dd") and its records. */
public class FaceDetailCatalogBean {

    private final List<FaceRecordAllBean> beanList;
    private final String date;

    public FaceDetailCatalogBean(List<FaceRecordAllBean> beanList, String date) {
        this.beanList = beanList;
        this.date = date;
    }

    public List<FaceRecordAllBean> getBeanList() {
        return beanList;
    }

    public String getDate() {
        return date;
    }
}
