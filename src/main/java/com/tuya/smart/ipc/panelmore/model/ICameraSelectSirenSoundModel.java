package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import java.util.List;

/** ICameraSelectSirenSoundModel: camera contract, implemented by CameraSirenSoundFuncModel.java; members are the ones the code calls or overrides. */
public interface ICameraSelectSirenSoundModel {

    void dispatchOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked);

    List<IDisplayableItem> getDisplayItems();

    void selectItem(String item);

    void onEventMainThread(CameraNotifyModel cameraNotifyModel);
}
