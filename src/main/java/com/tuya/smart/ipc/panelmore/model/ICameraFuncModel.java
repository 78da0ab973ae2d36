package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import com.tuya.smart.camera.base.func.ICameraFunc;

/** ICameraFuncModel: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraFuncModel {

    ICameraFunc findFuncById(String p0);

    String getDevId();

    List<IDisplayableItem> getDisplayItems();

    void release();
}
