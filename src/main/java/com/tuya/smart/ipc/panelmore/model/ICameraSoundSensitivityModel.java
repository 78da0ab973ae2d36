package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import java.util.List;

/** ICameraSoundSensitivityModel: camera contract, implemented by SoundSensitivityModel.java; members are the ones the code calls or overrides. */
public interface ICameraSoundSensitivityModel {

    List<IDisplayableItem> getDisplayItems();

    void onEventMainThread(CameraNotifyModel cameraNotifyModel);

    void onItemOperate(String key, ICameraFunc.OPERATE_TYPE operateType, boolean isOn);
}
