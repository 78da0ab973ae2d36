package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import com.tuya.smart.camera.base.func.ICameraFunc.OPERATE_TYPE;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingMode;

/** ICameraSettingChime: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraSettingChime {

    void selectChime(Object p0);

    void dispatchOperate(String p0, OPERATE_TYPE p1, boolean p2);

    String getDevId();

    List<IDisplayableItem> getDisplayItems();

    Object getSelectedChime();

    int getVolume();

    void setChimeMode(String p0, int p1);

    void setRingMode(DoorBellRingMode p0);

    void setVolume(int p0);
}
