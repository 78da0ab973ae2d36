/*
 * Callbacks that give the screen a loaded list, save outcomes, redraw requests and removal of a
 * device or group.
 */
package com.tuya.smart.homepage.view.light.mvp;

import com.tuya.smart.homepage.view.light.bean.ItemBean;

import java.util.List;

public interface IDeviceAdjustView {
    void getCurrentDeviceList(List<ItemBean> data);
    void saveDataFailure(String msg);
    void saveDataSuccess();
    void notifyAdapter();
    void onRemoveDevice(String devId);
    void onRemoveGroup(long groupId, List<String> devList, long roomId);
}
