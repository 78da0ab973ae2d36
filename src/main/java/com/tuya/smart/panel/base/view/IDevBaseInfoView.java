package com.tuya.smart.panel.base.view;

import com.syteno.stencil.bean.MenuBean;
import java.util.ArrayList;
import java.util.List;

/** IDevBaseInfoView: written from its callers in this repo; holds only the members they use (first pass). */
public interface IDevBaseInfoView {
    void updateData(ArrayList<MenuBean> arg0);
    void updateData(List<MenuBean> arg0);
    void updateDeviceImg(String arg0, String arg1);
    void updateDeviceLocation(String arg0);
}
