package com.tuya.smart.familydevices.view;

import java.util.List;

/** IFamilyDevicesView: written from its callers in this repo; holds only the members they use (first pass). */
public interface IFamilyDevicesView {
    void getFamilyDevices(List arg0);
    Object getFamilyDevicesFail();
    void updateFamilyDevicesListFail(String arg0, String arg1);
    void updateFamilyDevicesListSuccess();
}
