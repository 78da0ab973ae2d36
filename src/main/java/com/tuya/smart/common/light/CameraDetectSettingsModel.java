/*
 * Builds the detection settings screen for a camera. refreshItems rebuilds an ordered list of
 * setting functions from cameraConfig and flattens the supported ones into displayable items, and
 * dispatchOperate routes a user action to the first function whose id matches. onEventMainThread
 * turns detection results addressed to this instance into handler messages. cameraFuncs and
 * displayItems are shared state that refreshItems rebuilds, and getDisplayItems runs it on each
 * call, so dispatchOperate only sees functions from the latest refresh. The capability and on/off
 * queries delegate to cameraConfig.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.ipc.panelmore.model.IMotionMonitorModel;

import java.util.ArrayList;
import java.util.List;

public class CameraDetectSettingsModel extends BaseCameraModel implements IMotionMonitorModel{

    /**
     * The order of this list sets both the display order and which function dispatchOperate picks
     * first; refreshItems clears and refills it.
     */
    public List<ICameraFunc> cameraFuncs = new ArrayList<>();
    /**
     * getDisplayItems hands out this same list object, so a caller's reference is cleared and
     * refilled by the next refresh rather than kept as a snapshot.
     */
    public List<IDisplayableItem> displayItems = new ArrayList<>();

    public CameraDetectSettingsModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
    }

    @Override
    public String getDevId() {
        // Null when no device bean is loaded; buildFuncList passes this value on to
        // ObjectOutlineFunc.
        if (deviceBean != null) return deviceBean.getDevId();
        return null;
    }

    @Override
    public List<IDisplayableItem> getDisplayItems() {
        // Rebuilding on every call makes the items reflect the current config values, and it also
        // replaces the function instances held in cameraFuncs.
        refreshItems();
        return displayItems;
    }

    @Override
    public void dispatchOperate(String itemId, ICameraFunc.OPERATE_TYPE type, boolean isCheck) {
        // The first match wins, either an equal id or a prefix of itemId. For example, itemId
        // "motion_1" matches a function with id "motion", so an earlier function with a shorter id
        // can capture items meant for later ones. itemId must be non-null, or startsWith throws.
        for (ICameraFunc func : cameraFuncs) {
            if (func.getId().equals(itemId) || itemId.startsWith(func.getId())) {
                func.onOperate(itemId, type, isCheck, mHandler);
                break;
            }
        }
    }


    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        // Base handling runs for every event, including events that belong to other instances.
        super.onEventMainThread(cameraNotifyModel);
        // Only events whose owner hash equals this instance's identity hash go further; all others
        // are dropped after the base handling.
        if (cameraNotifyModel.getOwnerHash() != System.identityHashCode(this)) {
            return;
        }
        switch (cameraNotifyModel.getType()) {
            case MOTION_MONITOR:
                // A result of 1 counts as success. 1677 is sent only for the motion switch sub
                // action and comes before 1679, while failure sends 1680. Here 1678 is sent last,
                // whereas the other cases send it first.
                if (1 == cameraNotifyModel.getResult()) {
                    if (CameraNotifyModel.SUB_ACTION.MOTION_SWITCH == cameraNotifyModel.getSubAction()) {
                        mHandler.sendEmptyMessage(1677);
                    }
                    mHandler.sendEmptyMessage(1679);
                } else {
                    mHandler.sendEmptyMessage(1680);
                }
                mHandler.sendEmptyMessage(1678);
                break;
            case CRY_SOUND:
            case SOUND_SWITCH:
            case MOTION_TRACKING:
            case HUNAN_FILTER:
            case PET_FILTER:
                // 1678 goes out before the 1679 success or 1680 failure message.
                mHandler.sendEmptyMessage(1678);
                if (1 == cameraNotifyModel.getResult()) {
                    mHandler.sendEmptyMessage(1679);
                } else {
                    mHandler.sendEmptyMessage(1680);
                }
                break;
            // Uses the same message sequence as the group above.
            case TRIGGER_SIREN:
            case OBJECT_OUTLINE:
                mHandler.sendEmptyMessage(1678);
                if (1 == cameraNotifyModel.getResult()) {
                    mHandler.sendEmptyMessage(1679);
                } else {
                    mHandler.sendEmptyMessage(1680);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isSupportMotionMonitor() {
        return cameraConfig.isMotionMonitorSupported();
    }

    @Override
    public boolean isSupportSoundDetect() {
        return cameraConfig.isSoundDetectSupported();
    }

    @Override
    public boolean isSupportDesignatedScreen() {
        return cameraConfig.isSupportDesignatedScreen();
    }

    @Override
    public boolean isSupportMotionSensitivity() {
        return cameraConfig.isMotionSensitivitySupported();
    }

    @Override
    public boolean isSupportSoundSensitivity() {
        return cameraConfig.isSoundSensitivitySupported();
    }

    @Override
    public boolean isSupportAlarmInterval() {
        return cameraConfig.isSupportAlarmInterval();
    }

    @Override
    public boolean isStorageReady() {
        // Storage is ready only when the SD card status, cast to String, is non-empty; for
        // example, null or "" gives false. A status that is not a String would throw
        // ClassCastException.
        if (cameraConfig.isSdCardSupported()) {
            Object sdcardStatus = cameraConfig.getSdCardStatus();
            return !TextUtils.isEmpty((String)sdcardStatus);
        }
        //不支持sd卡存储直接显示可以设置
        return true;
    }

    public final void refreshItems() {
        // Clearing first keeps repeated refreshes from duplicating functions.
        cameraFuncs.clear();
        buildFuncList();
        displayItems.clear();
        for (ICameraFunc func : cameraFuncs) {
            // Unsupported functions add no items but stay in cameraFuncs, so dispatchOperate can
            // still route to them.
            if (func.isSupported()) {
                displayItems.addAll(func.buildItems(mContext));
            }
        }
    }

    public final void buildFuncList() {
        // With no config, cameraFuncs stays empty, so refreshItems yields no items and
        // dispatchOperate matches nothing.
        if (cameraConfig == null) return;
        ToggleSettingItem m = new ToggleSettingItem(-1);
        m.setValue(R.string.ipc_motion_detected_switch_settings);
        // The motion header is checked when any of the seven motion-related capabilities is
        // present; for example, pet filter support alone checks it.
        boolean mChecked = cameraConfig.isMotionMonitorSupported() || cameraConfig.isSupportMotionRecord() ||
                cameraConfig.isSupportDesignatedScreen() || cameraConfig.isSupportMotionTracking() || cameraConfig.isSupportHumanFilter() ||
                cameraConfig.isSupportPetFilter() || cameraConfig.isSupportObjectOutline();
        m.setChecked(mChecked);
        cameraFuncs.add(m);
        cameraFuncs.add(new CameraPlaybackItem(cameraConfig));
        cameraFuncs.add(new CameraRecordItem(cameraConfig));
        cameraFuncs.add(new DesignatedScreenFunc(cameraConfig));
        cameraFuncs.add(new MotionTrackingFunc(cameraConfig));
        cameraFuncs.add(new HumanoidFilterFunc(cameraConfig));
        cameraFuncs.add(new PetDetectionFunc(cameraConfig));
        // This is the only function that also gets the device id, which may be null.
        ObjectOutlineFunc outlineFunc = new ObjectOutlineFunc(cameraConfig, getDevId());
        cameraFuncs.add(outlineFunc);
        //声音检测
        ToggleSettingItem s = new ToggleSettingItem(-1);
        s.setValue(R.string.ipc_sound_detected_switch_settings);
        // The sound header is checked if sound detection, cry detection or sound siren is
        // supported.
        boolean sChecked = cameraConfig.isSoundDetectSupported() || cameraConfig.isSupportCryDetect() || cameraConfig.isSupportSoundSiren();
        s.setChecked(sChecked);
        cameraFuncs.add(s);
        cameraFuncs.add(new SoundCheckFunc(cameraConfig));
        cameraFuncs.add(new CameraSirenItem(1218, cameraConfig));
        cameraFuncs.add(new CameraOutlineItem(cameraConfig));
        //定时检测开关
        ToggleSettingItem timer = new ToggleSettingItem(-1);
        timer.setValue(R.string.ipc_alarm_timer_settings_txt);
        // The timer header is checked if motion monitoring, sound detection or timer detection is
        // supported.
        boolean time = cameraConfig.isMotionMonitorSupported() || cameraConfig.isSoundDetectSupported() || cameraConfig.isSupportTimerDetect();
        timer.setChecked(time);
        cameraFuncs.add(timer);

        cameraFuncs.add(new CameraTimerItem(cameraConfig, 1681));
        cameraFuncs.add(new CameraAlarmItem(1684, cameraConfig));
        cameraFuncs.add(new AlarmIntervalFunc(1685, cameraConfig));
        cameraFuncs.add(new CameraAdvancedItem(cameraConfig));
    }

    @Override
    public boolean isMotionMonitorOpen() {
        return cameraConfig.isMotionMonitorOpen();
    }

    @Override
    public boolean isSoundDetectOpen() {
        return cameraConfig.isSoundDetectOpen();
    }

    @Override
    public boolean isDesignatedScreenOpen() {
        return cameraConfig.isDesignatedScreenOpen();
    }
}
