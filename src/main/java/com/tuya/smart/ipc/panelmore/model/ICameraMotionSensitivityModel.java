package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import com.tuya.smart.camera.base.func.ICameraFunc.OPERATE_TYPE;

/** ICameraMotionSensitivityModel: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraMotionSensitivityModel {

    List<IDisplayableItem> getDisplayItems();

    void handleOperate(String p0, OPERATE_TYPE p1, boolean p2);
}
