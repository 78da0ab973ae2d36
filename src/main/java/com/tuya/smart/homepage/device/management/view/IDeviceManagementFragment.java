package com.tuya.smart.homepage.device.management.view;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.List;

/** The device-management page as DeviceManagementPresenter drives it: its list, title, remove button and results. */
public interface IDeviceManagementFragment {
    void updateData(List<HomeItemUIBean> items);

    void updateFamilyDevicesListSuccess();

    void updateFamilyDevicesListFail(String errorCode, String errorMsg);

    void setTitleText(String title);

    void setRemoveDevicesEnable(boolean enable);

    /** Unchecks every item of the list. */
    void clearChecked();

    void notifyItemChanged();
}
