package com.tuya.smart.panel.base.interactor;

import com.tuya.smart.panel.base.interactor.bean.UpdateOffLineBean;

/** Result of switching a device's offline reminder from the panel "more" page. */
public interface UploadOffLineStatusListener {
    void onUploadSuccess(UpdateOffLineBean updateOffLineBean);

    /** status: the state the reminder keeps. */
    void onUploadFailure(boolean status);
}
