package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.AntiFlickerMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import java.util.List;

/** ICameraAntiFlickerModel: camera contract, implemented by CameraAntiFlickerModel.java; members are the ones the code calls or overrides. */
public interface ICameraAntiFlickerModel {

    void setAntiFlickerMode(AntiFlickerMode mode);

    List<IDisplayableItem> getDisplayableItems();

    void onEventMainThread(CameraNotifyModel notifyModel);

    void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isFullScreen);
}
