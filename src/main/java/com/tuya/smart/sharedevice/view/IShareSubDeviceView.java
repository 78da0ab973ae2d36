// View of the gateway sub-devices that can be shared.
package com.tuya.smart.sharedevice.view;

import com.tuya.smart.sharedevice.bean.ShareSubDeviceBean;

import java.util.List;

public interface IShareSubDeviceView {
    void updateDevices(List<ShareSubDeviceBean> devices);
}
