/*
 * Exposes a camera's cruise and preset controls by forwarding each call to the inherited
 * mqttManager after checking the matching supports flag, and relays camera notification events to
 * mHandler as numbered messages. The state setters become no-ops and the state getters return null
 * or false when the device lacks the feature, so callers cannot tell an unsupported feature from
 * an off or empty one without isCruiseSupported and isPresetSupported. onEventMainThread runs the
 * base handling first, keeps only events stamped for this object, and maps each event's action,
 * sub-action and status to a message code and flag.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.blackpanel.model.ICameraCruiseModel;
import com.tuya.smart.camera.devicecontrol.mode.MemoryCruiseMode;
import com.tuya.smart.camera.devicecontrol.mode.MemoryTimeCruiseMode;
import com.tuya.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class CameraCruisePresenter extends BaseCameraModel implements ICameraCruiseModel, CameraNotifyEvent {

    @SuppressLint("TuyaJavaMethodName")
    public CameraCruisePresenter(Context context, String devId, SafeHandler mHandler) {
        super(context, devId, mHandler);
    }

    /**
     * Skipped without error when cruise is unsupported, so the request is dropped rather than
     * reported.
     */
    @Override
    public void setCruiseEnabled(boolean isCruiseEnabled) {
        if (!mqttManager.supportsCruise()) {
            return;
        }
        mqttManager.switchCruise(isCruiseEnabled);
    }

    /**
     * Returns the manager's value as an Object, or null when the cruise mode feature is
     * unsupported.
     */
    @Override
    public Object getCruiseMode() {
        if (!mqttManager.supportsCruiseMode()) {
            return null;
        }
        return mqttManager.getCurrentCruiseMode();
    }

    /**
     * Same guard as getCruiseMode: null when custom cruise time is unsupported, otherwise the
     * manager's current string.
     */
    @Override
    public String getCruiseCustomTime() {
        if (!mqttManager.supportsCruiseCustomTime()) {
            return null;
        }
        return mqttManager.getCurrentCruiseCustomTime();
    }

    /**
     * A false result covers both cruise being off and cruise being unsupported; isCruiseSupported
     * separates the two.
     */
    @Override
    public boolean isCruiseEnabled() {
        if (!mqttManager.supportsCruise()) {
            return false;
        }
        return mqttManager.isCruiseOn();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        // The base class handles every event before the filter below, so it also sees events meant
        // for other instances; the sender must stamp the event with System.identityHashCode of
        // this presenter object, or the event stops at that filter.
        super.onEventMainThread(model);

        // only handle notifications addressed to this instance
        if (model.getIdentityHash() != System.identityHashCode(this)) {
            return;
        }

        // Each handled case posts one message whose code depends on action and sub-action. Its
        // second argument is 0 when status is 1 and 1 for any other status, and the event data is
        // attached; for example MOTION_TRACKING with status 1 posts code 7011 with 0, and with
        // status 2 it posts 7011 with 1.
        switch (model.getAction()) {
            case HUNAN_FILTER:
                if (model.getStatus() == 1) {
                    mHandler.sendMessage(MessageBuilder.createMessage(7010, 0, model.getData()));
                } else {
                    mHandler.sendMessage(MessageBuilder.createMessage(7010, 1, model.getData()));
                }
                break;
            case MOTION_TRACKING:
                if (model.getStatus() == 1) {
                    mHandler.sendMessage(MessageBuilder.createMessage(7011, 0, model.getData()));
                } else {
                    mHandler.sendMessage(MessageBuilder.createMessage(7011, 1, model.getData()));
                }
                break;
            case MEMORY_POINT:
                // Memory point events branch on sub-action to codes 7101 to 7104 and 7004; a
                // sub-action outside these five posts nothing.
                if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.MEMORY_POINT_CRUISE_SETTING) {
                    if (model.getStatus() == 1) {
                        mHandler.sendMessage(MessageBuilder.createMessage(7101, 0, model.getData()));
                    } else {
                        mHandler.sendMessage(MessageBuilder.createMessage(7101, 1, model.getData()));
                    }
                } else if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.MEMORY_POINT_CRUISE_MODE) {
                    if (model.getStatus() == 1) {
                        mHandler.sendMessage(MessageBuilder.createMessage(7102, 0, model.getData()));
                    } else {
                        mHandler.sendMessage(MessageBuilder.createMessage(7102, 1, model.getData()));
                    }
                } else if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.MEMORY_POINT_TIME_CRUISE_MODE) {
                    if (model.getStatus() == 1) {
                        mHandler.sendMessage(MessageBuilder.createMessage(7103, 0, model.getData()));
                    } else {
                        mHandler.sendMessage(MessageBuilder.createMessage(7103, 1, model.getData()));
                    }
                } else if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.MEMORY_POINT_TIME_SETTING) {
                    if (model.getStatus() == 1) {
                        mHandler.sendMessage(MessageBuilder.createMessage(7104, 0, model.getData()));
                    } else {
                        mHandler.sendMessage(MessageBuilder.createMessage(7104, 1, model.getData()));
                    }
                } else if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.MEMORY_POINT_CRUISE_STATUS) {
                    if (model.getStatus() == 1) {
                        mHandler.sendMessage(MessageBuilder.createMessage(7004, 0, model.getData()));
                    } else {
                        mHandler.sendMessage(MessageBuilder.createMessage(7004, 1, model.getData()));
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Like setCruiseEnabled, the request is dropped without notice when presets are unsupported.
     */
    @Override
    public void setPresetEnabled(boolean isPresetEnabled) {
        if (!mqttManager.supportsPreset()) {
            return;
        }
        mqttManager.switchPreset(isPresetEnabled);
    }

    /**
     * Null when timed cruise mode is unsupported, otherwise the manager's current value.
     */
    @Override
    public Object getCruiseTimeMode() {
        if (!mqttManager.supportsCruiseTimeMode()) {
            return null;
        }
        return mqttManager.getCurrentCruiseTimeMode();
    }

    /**
     * False both when presets are off and when they are unsupported.
     */
    @Override
    public boolean isPresetEnabled() {
        if (!mqttManager.supportsPreset()) {
            return false;
        }
        return mqttManager.isPresetOn();
    }

    @Override
    public boolean isCruiseSupported() {
        return mqttManager.supportsCruise();
    }

    @Override
    public boolean isPresetSupported() {
        return mqttManager.supportsPreset();
    }

    /**
     * timeRange is forwarded unchanged; its format is neither checked nor parsed here.
     */
    @Override
    public void setCruiseCustomTime(String timeRange) {
        if (!mqttManager.supportsCruiseCustomTime()) {
            return;
        }
        mqttManager.setCruiseCustomTime(timeRange);
    }

    @Override
    public void setCruiseMode(MemoryCruiseMode mode) {
        if (!mqttManager.supportsCruiseMode()) {
            return;
        }
        mqttManager.setCruiseMode(mode);
    }

    @Override
    public void setCruiseTimeMode(MemoryTimeCruiseMode mode) {
        if (!mqttManager.supportsCruiseTimeMode()) {
            return;
        }
        mqttManager.setCruiseTimeMode(mode);
    }
}
