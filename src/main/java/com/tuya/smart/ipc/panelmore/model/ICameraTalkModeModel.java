package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import java.util.List;

/** ICameraTalkModeModel: camera contract, implemented by CameraMoreModel.java; members are the ones the code calls or overrides. */
public interface ICameraTalkModeModel {

    List<IDisplayableItem> getDisplayableItems();

    void onItemOperate(String msgType, ICameraFunc.OPERATE_TYPE operateType, boolean checked);

    void saveCallMode(int callMode);
}
