// View of the users the home's devices are shared with: list, end of loading, reload on failure.
package com.tuya.smart.sharedevice.view;

import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.ArrayList;

public interface ISharedSentView {
    void finishLoad();

    void updateList(ArrayList<SharedUserInfoBean> users);

    void reloadBaseView();
}
