/*
 * Reads and saves one home's security mode settings by forwarding each call to a SecurityModeModel
 * owned by this object, with the home id fixed at construction added as the first argument. Unlike
 * the arming and gateway classes, the caller's callback is passed straight through, not wrapped by
 * SecurityResultListeners.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayDateBean;
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayTimeBean;
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean;
import com.tuya.smart.optimus.security.base.api.bean.mode.SaveModeSettingBean;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityModeSetting;

import java.util.ArrayList;

/**
 * Mode settings of one home, over SecurityModeModel.
 */
public class TuyaSecurityModeImpl implements ITuyaSecurityModeSetting {

    private final long homeId;
    private final SecurityModeModel model = new SecurityModeModel();

    public TuyaSecurityModeImpl(long homeId) {
        this.homeId = homeId;
    }

    public static TuyaSecurityModeImpl withHomeId(long homeId) {
        return new TuyaSecurityModeImpl(homeId);
    }

    @Override
    public void getDelayDates(ITuyaResultCallback<ArrayList<DelayDateBean>> callback) {
        model.getDelayDates(homeId, callback);
    }

    @Override
    public void getModeSettingDevices(String mode, ITuyaResultCallback<ArrayList<ModeSettingDeviceBean>> callback) {
        // The interface's getModeSettingDevices maps to the model call getModeDevices.
        model.getModeDevices(homeId, mode, callback);
    }

    @Override
    public void getDelayTime(String mode, ITuyaResultCallback<DelayTimeBean> callback) {
        model.getDelayTime(homeId, mode, callback);
    }

    @Override
    public void updateDelayTime(String mode, int delayTime, int alarmTime, ITuyaResultCallback<Boolean> callback) {
        // delayTime and alarmTime reach saveDelayTime unchanged and in that order; no range check
        // is made here.
        model.saveDelayTime(homeId, mode, delayTime, alarmTime, callback);
    }

    @Override
    public void saveModeSettings(String mode, ArrayList<SaveModeSettingBean> settings, ITuyaResultCallback<Boolean> callback) {
        // The settings list is handed over as given, so the model sees the caller's own list.
        model.saveModeSettings(homeId, mode, settings, callback);
    }
}
