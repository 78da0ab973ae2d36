package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import java.util.List;

/** ICameraRecordModeModel: camera contract, implemented by CameraRecordModePresenter.java; members are the ones the code calls or overrides. */
public interface ICameraRecordModeModel {

    void operate(String id, ICameraFunc.OPERATE_TYPE type, boolean check);

    List<IDisplayableItem> getDisplayItems();

    void onEventMainThread(CameraNotifyModel cameraNotifyModel);
}
