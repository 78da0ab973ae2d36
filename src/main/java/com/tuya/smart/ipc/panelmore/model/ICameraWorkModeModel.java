package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import com.tuya.smart.camera.base.func.ICameraFunc.OPERATE_TYPE;
import com.tuya.smart.camera.devicecontrol.mode.CameraWorkMode;

/** ICameraWorkModeModel: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraWorkModeModel {

    List<IDisplayableItem> getDisplayItems();

    void operateFunc(String p0, OPERATE_TYPE p1, boolean p2);

    void setWorkMode(CameraWorkMode p0);
}
