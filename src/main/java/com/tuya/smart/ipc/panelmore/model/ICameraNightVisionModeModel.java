package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.NightVisionMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import java.util.List;

/** ICameraNightVisionModeModel: camera contract, implemented by NightVisionPresenter2.java; members are the ones the code calls or overrides. */
public interface ICameraNightVisionModeModel {

    void setNightVisionMode(NightVisionMode mode);

    void onEventMainThread(CameraNotifyModel cameraNotifyModel);

    List<IDisplayableItem> getDisplayItems();

    void operateFunc(String funcId, ICameraFunc.OPERATE_TYPE type, boolean isChecked);
}
