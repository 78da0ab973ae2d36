/*
 * Asynchronous mode-setting requests for one home. Every method except getDelayDates takes a mode
 * name, and every result arrives through an ITuyaResultCallback.
 */
package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayDateBean;
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayTimeBean;
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean;
import com.tuya.smart.optimus.security.base.api.bean.mode.SaveModeSettingBean;

import java.util.ArrayList;

/**
 * Mode settings of one home: the devices of each mode and its delay times.
 */
public interface ITuyaSecurityModeSetting {
    void getDelayDates(ITuyaResultCallback<ArrayList<DelayDateBean>> callback);

    void getModeSettingDevices(String mode, ITuyaResultCallback<ArrayList<ModeSettingDeviceBean>> callback);

    /**
     * Reads the same pair that updateDelayTime writes, as a DelayTimeBean: delayTime is the arming
     * delay and alarmTime is the alarm delay.
     */
    void getDelayTime(String mode, ITuyaResultCallback<DelayTimeBean> callback);

    void updateDelayTime(String mode, int delayTime, int alarmTime, ITuyaResultCallback<Boolean> callback);

    /**
     * A mode's device settings are sent as a whole list.
     */
    void saveModeSettings(String mode, ArrayList<SaveModeSettingBean> settings, ITuyaResultCallback<Boolean> callback);
}
