package com.tuya.smart.ipc.old.panelmore.model;

import com.tuya.smart.camera.devicecontrol.mode.NightStatusMode;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;
import java.util.List;

/** ICameraFuncModel: camera contract, implemented by CameraFuncModel2.java; members are the ones the code calls or overrides. */
public interface ICameraFuncModel {

    String getDevId();

    List<IDisplayableItem> getDisplayItems();

    ICameraFunc findFuncById(String id);

    void setNightStatusMode(NightStatusMode nightStatusMode);
}
