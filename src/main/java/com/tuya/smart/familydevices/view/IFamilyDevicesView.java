package com.tuya.smart.familydevices.view;

import com.tuya.smart.familydevices.bean.DeviceRoomBean;

import java.util.List;

/** IFamilyDevicesView: the screen that sorts all devices of a home. */
public interface IFamilyDevicesView {
    void getFamilyDevices(List<DeviceRoomBean> devices);

    void getFamilyDevicesFail();

    void updateFamilyDevicesListFail(String code, String error);

    void updateFamilyDevicesListSuccess();
}
