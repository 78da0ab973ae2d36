package com.tuya.smart.control.view;

import com.tuya.smart.control.bean.MenuSwitchBean;
import java.util.List;

/** IPanelDeviceSwitchView: written from its callers in this repo; holds only the members they use (first pass). */
public interface IPanelDeviceSwitchView {
    void panelHideLoading();
    void updateDatapointsItemList(List<MenuSwitchBean> arg0);
    void updateMcGroupsItemList(List<MenuSwitchBean> arg0);
    void updateParentRulesItemList(List<MenuSwitchBean> arg0);
}
