/*
 * Settings model for a camera's storage card. It builds a list of display items from a fixed set
 * of function objects and routes switch, click and check actions to the function whose id matches.
 * Playback calls are passed to deviceManager and become no-ops when it is null. Camera notify
 * events are turned into handler messages or result callbacks. funcs is refilled only by
 * getDisplayItems, so actions find no function until the list has been built once.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.model.IStorageCardModel;

import java.util.ArrayList;
import java.util.List;

public class CameraStorageModel extends BaseCameraModel implements IStorageCardModel {
    /**
     * The same list instance is cleared and refilled by each reload, so a caller holding it sees
     * it change.
     */
    public List<IDisplayableItem> displayItems = new ArrayList<>();
    public List<ICameraFunc> funcs = new ArrayList<>();

    public CameraStorageModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
    }

    @Override
    public List<IDisplayableItem> getDisplayItems() {
        // Rebuilds every function object and item on each call, so items reflect the device state
        // at that moment.
        reloadFuncs();
        return displayItems;
    }

    @Override
    public void stopPlayback() {
        if (deviceManager != null) {
            // Stops only while playback is running.
            if (deviceManager.isPlaybackRunning()) {
                deviceManager.stopPlayback();
            }
        }
    }

    @Override
    public void startPlayback() {
        if (deviceManager != null) {
            deviceManager.startPlayback();
        }
    }

    @Override
    public String getDevId() {
        if (deviceBean != null) {
            return deviceBean.getDevId();
        }
        // Null when no device bean is set.
        return null;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel eventModel) {
        // The base class handles the event first; the switch below adds storage-specific handling.
        super.onEventMainThread(eventModel);
        switch (eventModel.getAction()) {
            case SDCARD:
                handleStorageEvent(eventModel);
                break;
            case MOTION_MONITOR:
                if (eventModel.getSubAction() == CameraNotifyModel.SUB_ACTION.RECORD_NATIVE) {
                    // Only the native record sub-action is reported: status 1 gives success code
                    // 111, and anything else gives error 112 with the event's error code and data.
                    if (eventModel.getStatus() == 1) {
                        resultSuccess(111, null);
                    } else {
                        resultError(112, eventModel.getErrorCode(), (String) eventModel.getData());
                    }
                }
                break;
            case RECORD_MODEL:
            case SDCARD_RECORD_LOOP_SWITCH:
            case SDCARD_RECORD_SWITCH:
            case SDCARD_RECORD_MUTE_SWITCH:
                // These four actions always send 1203, then 1679 on status 1 or 1680 on any other
                // status.
                mHandler.sendEmptyMessage(1203);
                if (eventModel.getStatus() == 1) {
                    mHandler.sendEmptyMessage(1679);
                } else {
                    mHandler.sendEmptyMessage(1680);
                }
                break;
        }
    }


    @Override
    public void pausePlayback() {
        if (deviceManager != null) {
            deviceManager.pausePlayback();
        }
    }

    public final void reloadFuncs() {
        // initFuncs only appends, so without this clear every reload would add another copy of
        // each function.
        funcs.clear();
        initFuncs();
        displayItems.clear();
        for (ICameraFunc func : funcs) {
            // Unsupported functions add no items but stay in funcs, so actions can still reach
            // them by id.
            if (func.isSupported()) {
                displayItems.addAll(func.buildItems(mContext));
            }
        }
    }

    @Override
    public void switchFunc(String functionId, boolean isSelect) {
        for (ICameraFunc func : funcs) {
            // Exact id match; only the first matching function is called.
            if (func.getId().equals(functionId)) {
                func.onOperate(functionId, ICameraFunc.OPERATE_TYPE.SWITCH, isSelect, mHandler);
                break;
            }
        }
    }

    @Override
    public void clickFunc(String functionId) {
        for (ICameraFunc func : funcs) {
            if (func.getId().equals(functionId)) {
                func.onOperate(functionId, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
                break;
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return deviceManager != null && deviceManager.isPlaying();
    }


    @Override
    public void resumePlayback() {
        if (deviceManager != null) {
            deviceManager.resumePlayback();
        }
    }

    public final void initFuncs() {
        // Insertion order sets the order of functions and therefore of the display items.
        funcs.add(new RecordSwitchFunc((deviceManager)));
        funcs.add(new SdCardRecordSwitchFunc(deviceManager));
        funcs.add(new SdCardRecordLoopFunc(deviceManager));
        funcs.add(new AlarmFunc(deviceManager));
        funcs.add(new RecordModeFunc(118, deviceManager));
        funcs.add(new RecordAlarmTimerFunction(119, deviceManager));
        funcs.add(new SdCardFormatFunc(deviceManager));

    }

    @Override
    public void checkFunc(String functionId, boolean isChecked) {
        for (ICameraFunc func : funcs) {
            // Also matches by prefix because check item ids can be a function id followed by a
            // value; the first function whose id is a prefix wins.
            if (func.getId().equals(functionId) ||
                    functionId.startsWith(func.getId())) {
                func.onOperate(functionId, ICameraFunc.OPERATE_TYPE.CHECK, isChecked, mHandler);
                break;
            }
        }
    }

    public final void handleStorageEvent(CameraNotifyModel eventModel) {
        // For each sub-action, status 1 sends arg 0 and status 2 sends arg 1; any other status
        // sends nothing.
        switch (eventModel.getSubAction()) {
            case REQUEST_STORAGE:
                switch (eventModel.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageFactory.createMessage(2060, 0, eventModel.getData()));
                        break;

                    case 2:
                        mHandler.sendMessage(MessageFactory.createMessage(2060, 1, eventModel.getErrorMsg()));
                        break;
                }
                break;

            case SDCARD_STATUS:
                switch (eventModel.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageFactory.createMessage(2061, 0, eventModel.getData()));
                        break;

                    case 2:
                        // Unlike the other failure cases, this one carries the event data rather
                        // than the error message.
                        mHandler.sendMessage(MessageFactory.createMessage(2061, 1, eventModel.getData()));
                        break;
                }
                break;

            case PROGRESS:
                switch (eventModel.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageFactory.createMessage(2062, 0, eventModel.getData()));

                        break;

                    case 2:
                        mHandler.sendMessage(MessageFactory.createMessage(2062, 1, eventModel.getErrorMsg()));
                        break;
                }
                break;

            case FORMAT:

                switch (eventModel.getStatus()) {
                    case 1:
                        // Format success carries no payload.
                        mHandler.sendMessage(MessageFactory.createMessage(2063, 0));
                        break;

                    case 2:
                        mHandler.sendMessage(MessageFactory.createMessage(2063, 1, eventModel.getErrorMsg()));
                        break;
                }
                break;

            case UMOUNT:
                // Unlike the cases above, any status other than 1 counts as a failure here.
                if (eventModel.getStatus() == 1) {

                    resultSuccess(113, null);

                } else {

                    resultError(114, eventModel.getErrorCode(), (String) eventModel.getData());
                }
                break;
        }
    }


}
