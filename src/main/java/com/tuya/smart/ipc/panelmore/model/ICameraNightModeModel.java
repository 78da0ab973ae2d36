package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.NightStatusMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import java.util.List;

/** ICameraNightModeModel: camera contract, implemented by CameraNightModeModel.java; members are the ones the code calls or overrides. */
public interface ICameraNightModeModel {

    List<IDisplayableItem> getDisplayItems();

    void handleOperate(String id, ICameraFunc.OPERATE_TYPE operate, boolean needNotify);

    void setNightMode(NightStatusMode mode);

    void onEventMainThread(CameraNotifyModel msg);
}
