package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import java.util.List;

/** ICameraPIRModel: camera contract, implemented by PirModelImpl.java; members are the ones the code calls or overrides. */
public interface ICameraPIRModel {

    void setPirMode(PIRMode mode);

    void onEventMainThread(CameraNotifyModel eventModel2);

    List<IDisplayableItem> getDisplayItems();

    void operate(String id, ICameraFunc.OPERATE_TYPE operate_type, boolean value);
}
