package com.tuya.smart.ipc.old.panelmore.model;

import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import java.util.List;

/** ICameraDoorBellRingModel: camera contract, implemented by DoorBellRingModel.java; members are the ones the code calls or overrides. */
public interface ICameraDoorBellRingModel {

    List<IDisplayableItem> getDisplayItems();

    void onDestroy();

    void setRingVolume(int progress);

    int getCurrentProgress();

    void saveRingMode(DoorBellRingMode ringMode);

    void setRingSoundsMode(DoorBellRingSoundsMode ringMode);

    void triggerFunc(String funcId);

    void seekFunc(String funcId, int progress);

    int getProgress();

    void checkFunc(String funcId, boolean check);

    void setRingMode(DoorBellRingMode ringMode);
}
