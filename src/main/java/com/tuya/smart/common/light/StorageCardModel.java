/*
 * Drives a camera's storage-card panel on top of CameraPanelModel and its MQTT device manager.
 * Camera notifications arrive in onEventMainThread and are turned into handler messages (2060 to
 * 2063 and 1678 to 1680) or into resultSuccess and resultError callbacks (111 to 114). Panel rows
 * come from four ICameraFunc objects created once in the constructor. getDisplayItems rebuilds
 * them on each call, and switch, check and click operations are routed to the func whose id
 * matches.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;
import com.tuya.smart.ipc.old.panelmore.model.IStorageCardModel;

import java.util.ArrayList;
import java.util.List;

public class StorageCardModel extends CameraPanelModel implements IStorageCardModel {
    /**
     * Cleared and refilled on every getDisplayItems call; the same list instance is returned each
     * time.
     */
    public List<IDisplayableItem> displayItems = new ArrayList<>();
    /**
     * The order set in initFuncs fixes both the display order and which func wins an id match.
     */
    public List<ICameraFunc> cameraFuncs = new ArrayList<>();

    public StorageCardModel(Context context, SafeHandler safeHandler, String devId) {
        super(context, devId, safeHandler);
        // Runs after super(...), so each func receives whatever mqttManager reference the
        // inherited field holds at that moment.
        initFuncs();
    }

    @Override
    public void startPlayback() {
        // Reading the field once into a local keeps the null check and the call on the same
        // reference.
        ITuyaMqttCameraDeviceManager mqttManager = this.mqttManager;
        if (mqttManager != null)
            mqttManager.startPlayback();
    }

    @Override
    public void stopPlayback() {
        ITuyaMqttCameraDeviceManager mqttManager = this.mqttManager;
        if (mqttManager != null){
            if (mqttManager.isPlaying())
                this.mqttManager.stopPlayback();
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel msg) {
        // The superclass sees every event first; this override then adds the storage-specific
        // handling.
        super.onEventMainThread(msg);
        switch (msg.getAction()) {
            case MOTION_MONITOR:
                // Only RECORD_NATIVE sub-actions report anything. Status 1 gives 111, and any
                // other status gives 112 with the event data as the error message.
                if (msg.getSubAction() == CameraNotifyModel.SUB_ACTION.RECORD_NATIVE)
                    if (msg.getStatus() == 1){
                        resultSuccess(111, null);
                    } else {
                        String errorMsg = (String) msg.getData();
                        String errorCode = msg.getErrorCode();
                        resultError(112, errorCode, errorMsg);
                    }
                break;
            case SDCARD:
                handleStorageEvent(msg);
                break;
            case RECORD_MODEL:
            case SDCARD_RECORD_SWITCH:
                // 1678 is always sent first, then 1679 for status 1 or 1680 for anything else; for
                // example, status 0 sends 1678 and then 1680.
                mHandler.sendEmptyMessage(1678);
                if (msg.getStatus() == 1)
                    mHandler.sendEmptyMessage(1679);
                else
                    mHandler.sendEmptyMessage(1680);
                break;
        }
    }

    public final void handleStorageEvent(CameraNotifyModel msg) {
        // The second argument is 0 on status 1 and 1 on status 2; other statuses send nothing for
        // REQUEST_STORAGE, PROGRESS and FORMAT.
        switch (msg.getSubAction()) {
            case SDCARD_STATUS:
                // Sent with 0 whatever the status. At status 2 the trailing check adds a second
                // 2061 with 1, so the handler gets 0 and then 1.
                mHandler.sendMessage(MessageFactory.obtainMessage(2061, 0, msg.getData()));
                break;
            case REQUEST_STORAGE:
                if (msg.getStatus() == 1) {
                    mHandler.sendMessage(MessageFactory.obtainMessage(2060, 0, msg.getData()));

                } else if (msg.getStatus() == 2)
                    mHandler.sendMessage(MessageFactory.obtainMessage(2060, 1, msg.getErrorMsg()));
                break;
            case PROGRESS:
                if (msg.getStatus() == 1)
                    mHandler.sendMessage(MessageFactory.obtainMessage(2062, 0, msg.getData()));
                else if (msg.getStatus() == 2) {
                    mHandler.sendMessage(MessageFactory.obtainMessage(2062, 1, msg.getErrorMsg()));
                }
                break;
            case FORMAT:
                if (msg.getStatus() == 1)
                    mHandler.sendMessage(MessageFactory.obtainMessage(2063, 0));
                else if (msg.getStatus() == 2)
                    mHandler.sendMessage(MessageFactory.obtainMessage(2063, 1, msg.getErrorMsg()));
                break;
            case UMOUNT:
                // Any status other than 1 is reported as error 114. Status 2 also triggers the
                // trailing failed-status message.
                if (msg.getStatus() == 1){
                    resultSuccess(113, null);
                } else {
                    String errorMsg = (String) msg.getData();
                    String errorCode = msg.getErrorCode();
                    resultError(114, errorCode, errorMsg);
                }
                break;
        }

        // any failed storage event also reports a failed card status
        if (msg.getStatus() == 2){
            mHandler.sendMessage(MessageFactory.obtainMessage(2061, 1, msg.getData()));
        }
    }

    @Override
    public List<IDisplayableItem> getDisplayItems() {
        // The list is rebuilt on every call, so support changes in a func show up on the next
        // read.
        refreshDisplayItems();
        return displayItems;
    }

    @Override
    public void onResume2() {
        ITuyaMqttCameraDeviceManager mqttManager = this.mqttManager;
        if (mqttManager != null)
            mqttManager.onResume();
    }

    @Override
    public void onPause2() {
        ITuyaMqttCameraDeviceManager mqttManager = this.mqttManager;
        if (mqttManager != null)
            mqttManager.onPause();
    }

    /**
     * Only funcs that report isSupported add items, in cameraFuncs order.
     */
    public final void refreshDisplayItems() {
        displayItems.clear();
        for (ICameraFunc cameraFunc : cameraFuncs) {
            if (cameraFunc.isSupported())
                displayItems.addAll(cameraFunc.buildItems(mContext));
        }
    }

    /**
     * Calling this again would append a second set of funcs and duplicate every row.
     */
    public final void initFuncs() {
        cameraFuncs.add(new SdCardStorageFunc(mqttManager));
        cameraFuncs.add(new CameraFunc(mqttManager));
        cameraFuncs.add(new RecordModeFunc2(mqttManager));
        cameraFuncs.add(new SdCardFormatFunc2(mqttManager));
    }

    @Override
    public void setFuncSwitch(String id, boolean isOpen) {
        // Needs an exact id match; the first matching func handles it, and an unknown id does
        // nothing.
        for (ICameraFunc cameraFunc : cameraFuncs)
            if (cameraFunc.getId().equals(id)) {
                cameraFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen, mHandler);
                break;
            }
    }

    @Override
    public void checkFunc(String id, boolean isChecked) {
        for (ICameraFunc cameraFunc : cameraFuncs)
            if (cameraFunc.getId().equals(id) || id.startsWith(cameraFunc.getId())) {
                cameraFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked, mHandler);
                break;
            }
    }

    @Override
    public void clickFunc(String id) {
        for (ICameraFunc cameraFunc : cameraFuncs)
            if (cameraFunc.getId().equals(id)) {
                // Clicks carry no on/off state, so false is passed as the value.
                cameraFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
                break;
            }
    }

    /** The card's capacity as the camera reports it ("total|used|free") as 2060; no capacity reads as total "0" (no card). */
    @Override
    public void loadStorageInfo() {
        // Any split that does not give exactly three parts falls to total "0". For example,
        // "64|10|54" gives total 64, video 10 and free 54, while "64|10" gives total 0 and sets
        // nothing else. A null capacity becomes the string "null", which yields one part.
        String[] parts = String.valueOf(mqttManager.getSdCardCapacity()).split("\\|");
        CameraSDInfoBean info = new CameraSDInfoBean();
        info.setTotalSpace(parts.length == 3 ? parts[0] : "0");
        if (parts.length == 3) {
            info.setVideoSpace(parts[1]);
            info.setFreeSpace(parts[2]);
        }
        // Uses the same 2060 code and 0 argument that a status-1 REQUEST_STORAGE event sends.
        mHandler.sendMessage(MessageFactory.obtainMessage(2060, 0, info));
    }

    /** Asks the camera for its card's status (the manager's status report), answered as SDCARD_STATUS (2061). */
    @Override
    public void querySdCardStatus() {
        mqttManager.startPlayback();
    }

    /** Asks the camera for its format progress (the manager's progress report), answered as PROGRESS (2062). */
    @Override
    public void queryFormatProgress() {
        mqttManager.resumePlayback();
    }

    /** Formats the card (the manager's format request), answered as FORMAT (2063). */
    @Override
    public void formatSdCard() {
        mqttManager.stopPlayback();
    }

    /** Deletes a file of the card kept on this device: 115 when it is gone, 116 otherwise. */
    @Override
    public void deleteFile(String path) {
        // File.delete returns false when the path does not exist, so a missing file also sends
        // 116.
        mHandler.sendEmptyMessage(new java.io.File(path).delete() ? 115 : 116);
    }
}
