package com.tuya.smart.personal_third_service.bean;

import java.util.List;

/** A section of the more-services page: its title and services. */
public class ServiceBean {
    private String title;
    private List<SingleServiceBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SingleServiceBean> getList() {
        return list;
    }

    public void setList(List<SingleServiceBean> list) {
        this.list = list;
    }
}
