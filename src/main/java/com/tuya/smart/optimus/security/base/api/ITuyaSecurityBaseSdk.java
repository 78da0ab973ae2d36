/*
 * Hands out the request managers for one home's security. Each getter takes a home id and returns
 * the manager for mode settings, alarms, emergency contacts, gateways or arming. getAlarmService
 * gives an SOS alarm sender bound to that home.
 */
package com.tuya.smart.optimus.security.base.api;

import com.tuya.smart.common.light.SecuritySosAlarmSender;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityAlarm;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityArmed;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityEmergency;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityGateway;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityModeSetting;

/**
 * Entry to the home-security requests of a home.
 */
public interface ITuyaSecurityBaseSdk {
    ITuyaSecurityModeSetting getModeSettingManager(long homeId);

    ITuyaSecurityAlarm getAlarmManager(long homeId);

    ITuyaSecurityEmergency getEmergencyContactManager(long homeId);

    ITuyaSecurityGateway getGatewayManager(long homeId);

    ITuyaSecurityArmed getArmedManager(long homeId);

    /** SOS alarms (panic, emergency, fire) of the home. */
    default SecuritySosAlarmSender getAlarmService(long homeId) {
        // The default builds a new sender on every call, bound to the home id it is given.
        return new SecuritySosAlarmSender(homeId);
    }
}
