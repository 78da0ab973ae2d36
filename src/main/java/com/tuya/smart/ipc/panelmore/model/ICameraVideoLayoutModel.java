package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.VideoLayoutMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import java.util.List;

/** ICameraVideoLayoutModel: camera contract, implemented by CameraVideoLayoutModel.java; members are the ones the code calls or overrides. */
public interface ICameraVideoLayoutModel {

    List<IDisplayableItem> getItems();

    void onFuncOperate(String funcID, ICameraFunc.OPERATE_TYPE operate_type, boolean isOn);

    void setVideoLayoutMode(VideoLayoutMode mode);
}
