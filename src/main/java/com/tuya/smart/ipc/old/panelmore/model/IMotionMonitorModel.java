package com.tuya.smart.ipc.old.panelmore.model;

import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc.OPERATE_TYPE;

/** IMotionMonitorModel: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface IMotionMonitorModel {

    Object getDevId();

    Object getSettingList();

    void operateItem(String p0, OPERATE_TYPE p1, boolean p2);
}
