package com.tuya.smart.familydevices.model;

import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import java.util.List;

/** IFamilyDeviceModel: written from its callers in this repo; holds only the members they use (first pass). */
public interface IFamilyDeviceModel {
    void loadDevices(long arg0);
    void sortDevices(List<DeviceAndGroupInHomeBean> arg0);
}
