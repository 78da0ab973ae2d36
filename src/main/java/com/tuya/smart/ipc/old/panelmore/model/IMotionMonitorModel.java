package com.tuya.smart.ipc.old.panelmore.model;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc.OPERATE_TYPE;

import java.util.List;

/** IMotionMonitorModel: camera contract, implemented by MotionMonitorModel; members are the ones the code calls. */
public interface IMotionMonitorModel {

    String getDevId();

    List<IDisplayableItem> getSettingList();

    void operateItem(String p0, OPERATE_TYPE p1, boolean p2);
}
