// View of the users a device is shared with.
package com.tuya.smart.sharedevice.view;

import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.List;

public interface IDevShareEditView {
    void updateShareList(List<SharedUserInfoBean> list);
}
