package com.tuya.smart.optimus.security.base.api;

import com.tuya.smart.common.light.SecuritySosAlarmSender;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityAlarm;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityArmed;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityEmergency;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityGateway;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityModeSetting;

/**
 * Entry to the home-security requests of a home. The get...Manager names used by the data
 * services return the same objects as the getSecurity... methods.
 */
public interface ITuyaSecurityBaseSdk {
    ITuyaSecurityModeSetting getSecurityModeSetting(long homeId);

    ITuyaSecurityAlarm getSecurityAlarm(long homeId);

    ITuyaSecurityEmergency getSecurityEmergency(long homeId);

    ITuyaSecurityGateway getSecurityGateway(long homeId);

    ITuyaSecurityArmed getSecurityArmed(long homeId);

    default ITuyaSecurityArmed getArmedManager(long homeId) {
        return getSecurityArmed(homeId);
    }

    default ITuyaSecurityArmed getArmedStringManager(long homeId) {
        return getSecurityArmed(homeId);
    }

    default ITuyaSecurityModeSetting getModeManager(long homeId) {
        return getSecurityModeSetting(homeId);
    }

    default ITuyaSecurityModeSetting getModeSettingManager(long homeId) {
        return getSecurityModeSetting(homeId);
    }

    default ITuyaSecurityEmergency getEmergencyContactManager(long homeId) {
        return getSecurityEmergency(homeId);
    }

    default ITuyaSecurityAlarm getAlarmManager(long homeId) {
        return getSecurityAlarm(homeId);
    }

    /** SOS alarms (panic, emergency, fire) of the home. */
    default SecuritySosAlarmSender getAlarmService(long homeId) {
        return new SecuritySosAlarmSender(homeId);
    }
}
