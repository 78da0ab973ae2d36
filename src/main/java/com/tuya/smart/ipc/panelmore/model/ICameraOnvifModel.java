package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import java.util.List;

/** ICameraOnvifModel: camera contract, implemented by CameraOnvifPresenter.java; members are the ones the code calls or overrides. */
public interface ICameraOnvifModel {

    void onEventMainThread(CameraNotifyModel msg);

    void operate(String key, ICameraFunc.OPERATE_TYPE operateType, boolean param);

    List<IDisplayableItem> getDisplayItems();

    String getDevId();
}
