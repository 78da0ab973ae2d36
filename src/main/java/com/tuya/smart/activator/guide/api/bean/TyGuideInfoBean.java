package com.tuya.smart.activator.guide.api.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Answer of the pairing lead tip request: the lead entries to show. */
public class TyGuideInfoBean implements Serializable {
    private List<Object> activatorLeadList = new ArrayList<>();

    public List<Object> getActivatorLeadList() {
        return activatorLeadList;
    }

    public void setActivatorLeadList(List<Object> activatorLeadList) {
        this.activatorLeadList = activatorLeadList;
    }
}
