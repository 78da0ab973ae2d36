package com.tuya.smart.common.light;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.alarm.SosAlarmType;

/**
 * Starts SOS alarms (panic, emergency, fire) for one home through the task-alarm request.
 */
public class SecuritySosAlarmSender {

    private final long homeId;
    private final SecurityBusiness business = new SecurityBusiness();

    public SecuritySosAlarmSender(long homeId) {
        this.homeId = homeId;
    }

    public void sendSosAlarm(SosAlarmType type, ITuyaResultCallback<Boolean> callback) {
        business.startAlarm(homeId, type.getType(), SecurityResultListeners.of(callback));
    }
}
