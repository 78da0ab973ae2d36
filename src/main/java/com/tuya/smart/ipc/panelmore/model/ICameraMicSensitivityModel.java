package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import java.util.List;

/** ICameraMicSensitivityModel: camera contract, implemented by MicSensitivityModel.java; members are the ones the code calls or overrides. */
public interface ICameraMicSensitivityModel {

    List<IDisplayableItem> getItems();

    void setMicSensitivity(String id, ICameraFunc.OPERATE_TYPE type, boolean multi);

    void onEventMainThread(CameraNotifyModel cameraNotifyModel);
}
