/*
 * Contract of the model behind a doorbell camera's ring settings screen. It supplies the rows to
 * list and the current volume progress, and it reads and saves the ring mode and ring sounds. It
 * also matches a ring to the doorbell or removes one, and deletes a ring sound file. It dispatches
 * user actions on rows by func id: triggerFunc for taps, checkFunc for checks and seekFunc for a
 * progress value. onDestroy ends the model's work when its screen closes.
 */
package com.tuya.smart.ipc.old.panelmore.model;

import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import java.util.List;

/** ICameraDoorBellRingModel: camera contract, implemented by DoorBellRingModel.java; members are the ones the code calls or overrides. */
public interface ICameraDoorBellRingModel {

    /**
     * The rows the ring settings screen lists.
     */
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

    /** 1: a ring is matched to the doorbell, 0: none. */
    int getMatchState();

    void sendMatchMode(DoorBellRingMode ringMode);

    void sendRemoveMode(DoorBellRingMode ringMode);

    void updateSwitch(String dpId, boolean enabled);

    void updateValue(String dpId, int value);

    DoorBellRingSoundsMode getRingSetting();

    void applyRingSetting(DoorBellRingSoundsMode ringMode);

    void setRingSound(DoorBellRingSoundsMode ringMode);

    /**
     * The sound to delete is named by its file name, not by a DoorBellRingSoundsMode.
     */
    void deleteRingSound(String fileName);
}
