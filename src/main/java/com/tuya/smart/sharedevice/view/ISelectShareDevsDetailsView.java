// View of one share relation: its device list and the user's original and remark names.
package com.tuya.smart.sharedevice.view;

import com.tuya.smart.sharedevice.bean.SharedDevicesInfoBean;

import java.util.List;

public interface ISelectShareDevsDetailsView {
    void updateShareDevsList(List<SharedDevicesInfoBean> list);

    void setSharedUserInfo(String originalName, String remarkName);
}
