/*
 * Backs the doorbell ring settings of a camera device. At construction it registers three
 * ICameraFunc entries, and getDisplayItems rebuilds its list from the supported ones. triggerFunc,
 * seekFunc and checkFunc route UI actions to funcs by id. Setters forward ring mode, sound and
 * volume to the inherited mqttManager and do nothing when it is null, while updateSwitch and
 * updateValue publish a data point directly through TuyaHomeSdk. Camera notify events about the
 * ring become handler messages 10001 to 10003.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;
import com.tuya.smart.ipc.old.panelmore.model.ICameraDoorBellRingModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DoorBellRingModel extends CameraPanelModel implements ICameraDoorBellRingModel {
    /**
     * Last value passed to seekFunc and returned by getProgress; it is stored before the SEEK
     * operation runs, so the value is in place when the func handles it.
     */
    public int progress;
    /**
     * Cleared and refilled on every getDisplayItems call; the same list object is returned each
     * time, so a caller holding it sees it change.
     */
    public List<IDisplayableItem> displayItems = new ArrayList<>();
    public List<ICameraFunc> cameraFuncs = new ArrayList<>();

    public DoorBellRingModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        // Runs after super, so the funcs are handed whatever mqttManager the base constructor set.
        this.registerFuncs();
    }

    @Override
    public List<IDisplayableItem> getDisplayItems() {
        this.refreshDisplayItems();
        return this.displayItems;
    }

    /**
     * Item order follows registration order in cameraFuncs, and unsupported funcs add nothing.
     */
    public final void refreshDisplayItems() {
        this.displayItems.clear();
        Iterator iterator = this.cameraFuncs.iterator();

        while(iterator.hasNext()) {
            ICameraFunc func = (ICameraFunc)iterator.next();
            if (func.isSupported()) {
                this.displayItems.addAll(func.buildItems(this.mContext));
            }
        }

    }

    @Override
    public void setRingVolume(int progress) {
        if (this.mqttManager != null) {
            this.mqttManager.setDoorBellRingVolume(progress);
        }

    }

    @Override
    public int getCurrentProgress() {
        if (this.mqttManager != null && this.mqttManager.getDoorBellRingVolume() != null) {
            try {
                // The stored volume must be a numeric String: "60" gives 60, while a non-String
                // value (ClassCastException) or non-numeric text is caught and gives 0.
                return Integer.parseInt((String)this.mqttManager.getDoorBellRingVolume());
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public void saveRingMode(DoorBellRingMode ringMode) {
        if (this.mqttManager != null) {
            this.mqttManager.setDoorBellRingMode(ringMode);
        }

    }

    @Override
    public void setRingSoundsMode(DoorBellRingSoundsMode ringMode) {
        if (this.mqttManager != null) {
            this.mqttManager.setDoorBellRingSound(ringMode);
        }

    }

    public final void registerFuncs() {
        this.cameraFuncs.add(new DoorBellRingModeFunc(this.mqttManager));
        this.cameraFuncs.add(new DoorBellRingSoundsFunc(this.mqttManager));
        this.cameraFuncs.add(new RingRemoveSettingItem(10004, this.mqttManager));
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        super.onEventMainThread(model);
        // Each ring action maps to its own message: exist status to 10001, sound selection to
        // 10002, volume to 10003. Other actions are handled only by super.
        if (CameraNotifyModel.ACTION.DOOE_BELL_RING_EXIST_STATUS == model.getAction()) {
            this.mHandler.sendEmptyMessage(10001);
        } else if (CameraNotifyModel.ACTION.DOOR_BELL_RING_SOUNDS_SELECT == model.getAction()) {
            this.mHandler.sendEmptyMessage(10002);
        } else if (CameraNotifyModel.ACTION.DOOR_BELL_RING_VOLUME == model.getAction()) {
            this.mHandler.sendEmptyMessage(10003);
        }

    }

    @Override
    public void triggerFunc(String funcId) {
        Iterator iterator = this.cameraFuncs.iterator();

        while(iterator.hasNext()) {
            ICameraFunc func = (ICameraFunc)iterator.next();
            // Every func with a matching id is called, not just the first.
            if (func.getId().equals(funcId)) {
                func.onOperate(funcId, ICameraFunc.OPERATE_TYPE.CLICK, false, this.mHandler);
            }
        }

    }

    @Override
    public void seekFunc(String funcId, int progress) {
        Iterator iterator = this.cameraFuncs.iterator();

        while(iterator.hasNext()) {
            ICameraFunc func = (ICameraFunc)iterator.next();
            if (func.getId().equals(funcId)) {
                this.progress = progress;
                func.onOperate(funcId, ICameraFunc.OPERATE_TYPE.SEEK, false, this.mHandler);
            }
        }

    }

    @Override
    public int getProgress() {
        return this.progress;
    }

    @Override
    public void checkFunc(String funcId, boolean check) {
        Iterator iterator = this.cameraFuncs.iterator();

        while(iterator.hasNext()) {
            ICameraFunc func = (ICameraFunc)iterator.next();
            // Also matches by prefix, so a funcId of "ring_1" reaches a func whose id is "ring";
            // every match is called.
            if (func.getId().equals(funcId) || funcId.startsWith(func.getId())) {
                func.onOperate(funcId, ICameraFunc.OPERATE_TYPE.CHECK, false, this.mHandler);
            }
        }

    }

    @Override
    public void setRingMode(DoorBellRingMode ringMode) {
        if (this.mqttManager != null) {
            this.mqttManager.setDoorBellRingMode(ringMode);
        }

    }

    /** 1: a ring is matched to the doorbell, 0: none (the camera's doorbell ring value; 0 before it reports one). */
    @Override
    public int getMatchState() {
        Object value = mqttManager == null ? null : mqttManager.getDoorBellRingValue();
        // String.valueOf lets either a number or text be parsed; non-numeric text throws
        // NumberFormatException, which is not caught here.
        return value == null ? 0 : Integer.parseInt(String.valueOf(value));
    }

    @Override
    public void sendMatchMode(DoorBellRingMode ringMode) {
        // Matching and removal both go out as a ring mode through setRingMode.
        setRingMode(ringMode);
    }

    @Override
    public void sendRemoveMode(DoorBellRingMode ringMode) {
        setRingMode(ringMode);
    }

    /** Sets a switch data point of the doorbell by its id. */
    @Override
    public void updateSwitch(String dpId, boolean enabled) {
        publishDp(dpId, enabled);
    }

    /** Sets a value data point of the doorbell by its id. */
    @Override
    public void updateValue(String dpId, int value) {
        publishDp(dpId, value);
    }

    private void publishDp(String dpId, Object value) {
        // Builds a one-entry map, so dpId "101" with true becomes the JSON {"101":true}. The null
        // callback means the publish result is not reported back.
        java.util.Map<String, Object> dps = new java.util.HashMap<>();
        dps.put(dpId, value);
        com.tuya.smart.home.sdk.TuyaHomeSdk.newDeviceInstance(getDevId()).publishDps(com.alibaba.fastjson.JSON.toJSONString(dps), null);
    }

    /** The ring tune the doorbell plays now (its chime_ring_tune data point), or null. */
    @Override
    public DoorBellRingSoundsMode getRingSetting() {
        Object tune = mqttManager == null ? null : mqttManager.getCurrentBellRingSound();
        for (DoorBellRingSoundsMode mode : DoorBellRingSoundsMode.values()) {
            // equals is called on each enum constant's dpValue, so a null tune matches nothing and
            // the method returns null.
            if (mode.getDpValue().equals(tune)) {
                return mode;
            }
        }
        return null;
    }

    @Override
    public void applyRingSetting(DoorBellRingSoundsMode ringMode) {
        // A null mode is ignored rather than sent.
        if (ringMode != null) {
            setRingSound(ringMode);
        }
    }

    @Override
    public void setRingSound(DoorBellRingSoundsMode ringMode) {
        setRingSoundsMode(ringMode);
    }

    /** Deletes a ring sound file kept for the doorbell in the app's files. */
    @Override
    public void deleteRingSound(String fileName) {
        // The delete result is not checked, so a missing file passes without error.
        new java.io.File(mContext.getFilesDir(), fileName).delete();
    }
}
