package com.tuya.smart.control.view;

import com.tuya.smart.control.bean.PanelDeviceBean;
import java.util.List;

/** IPanelDevicesChooseView: written from its callers in this repo; holds only the members they use (first pass). */
public interface IPanelDevicesChooseView {
    void getDataFail(String arg0);
    void updateData(List arg0, List<PanelDeviceBean> arg1);
}
