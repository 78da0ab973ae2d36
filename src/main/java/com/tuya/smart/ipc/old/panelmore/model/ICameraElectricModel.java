package com.tuya.smart.ipc.old.panelmore.model;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import java.util.List;

/** ICameraElectricModel: camera contract, implemented by CameraElectricModelImpl.java; members are the ones the code calls or overrides. */
public interface ICameraElectricModel {

    List<IDisplayableItem> getDisplayItems();

    void notifyElectricLevel();

    void setElectricLevel(int electricLevel);

    int getElectricLevel();

    int getElectricPercentage();

    int getElectricStatus();
}
