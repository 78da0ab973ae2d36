// Model that saves the new order of the dashboard cards.
package com.tuya.smart.dashboard.model;

import com.tuya.smart.dashboard.bean.DashBoardBean;

import java.util.ArrayList;

public interface IDeviceInfoSortModel {
    void sortDevices(ArrayList<DashBoardBean> list);

    void onDestroy();
}
