package com.tuya.smart.panel.group.wifi;

import java.util.List;

/** IGroupWifiDeviceListModel: written from its callers in this repo; holds only the members they use (first pass). */
public interface IGroupWifiDeviceListModel {
    void queryDevices(long arg0, String arg1, int arg2);
    void queryDevices(long arg0, String arg1, long arg2);
    void submitDevices(long arg0, String arg1, List<String> arg2);
    void updateGroupDevices(long arg0, List<String> arg1, long arg2);
}
