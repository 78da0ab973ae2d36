package com.tuya.smart.personal_third_service.bean;

import com.tuya.smart.personal_third_service.bean.SingleServiceBean;
import java.util.List;

/** ServiceBean. */
public class ServiceBean {
    private List<SingleServiceBean> list;

    public void setList(List<SingleServiceBean> list) {
        this.list = list;
    }

    public List<SingleServiceBean> getList() {
        return list;
    }
}
