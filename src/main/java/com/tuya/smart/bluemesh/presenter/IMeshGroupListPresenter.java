// What the mesh group device list screen asks of its presenter: move a tapped device in or out of
// the group, close without saving, save the changes.
package com.tuya.smart.bluemesh.presenter;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface IMeshGroupListPresenter {
    /** addStatus 1: the device is in the group's list (tapping takes it out); else it is a candidate. */
    void onClickSelect(int addStatus, DeviceBean bean);

    void onCancel2();

    void onSave();
}
