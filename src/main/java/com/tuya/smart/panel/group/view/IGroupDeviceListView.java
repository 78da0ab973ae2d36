package com.tuya.smart.panel.group.view;

import com.tuya.smart.panel.group.bean.GroupDeviceDetailBean;
import java.util.List;

/** IGroupDeviceListView: written from its callers in this repo; holds only the members they use (first pass). */
public interface IGroupDeviceListView {
    void finishActivity();
    List<GroupDeviceDetailBean> getDeviceList();
    void loadFinish();
    void loadStart();
    void refreshList();
    void updateDeviceList(List<GroupDeviceDetailBean> arg0);
}
