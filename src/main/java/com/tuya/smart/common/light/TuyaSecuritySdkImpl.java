/*
 * Entry point for the security SDK. One shared instance, kept in a nested holder class, hands out
 * managers for a given home id: mode setting, alarms, emergency contacts, gateways and arming.
 * Each manager comes from its own class's withHomeId factory.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.optimus.security.base.api.ITuyaSecurityBaseSdk;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityAlarm;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityArmed;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityEmergency;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityGateway;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityModeSetting;

public class TuyaSecuritySdkImpl implements ITuyaSecurityBaseSdk {

    /**
     * The constructor is public, so other instances besides the shared one can be created.
     */
    public TuyaSecuritySdkImpl(){}

    public static TuyaSecuritySdkImpl getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        /**
         * Created when the holder class is first initialised, which the first getInstance call
         * triggers.
         */
        public static TuyaSecuritySdkImpl INSTANCE = new TuyaSecuritySdkImpl();
        public static TuyaSecuritySdkImpl getInstance() { return INSTANCE; }
    }

    @Override
    public ITuyaSecurityModeSetting getModeSettingManager(long homeId) {
        return TuyaSecurityModeImpl.withHomeId(homeId);
    }

    @Override
    public ITuyaSecurityAlarm getAlarmManager(long homeId) {
        return SecurityAlarmClient.withHomeId(homeId);
    }

    @Override
    public ITuyaSecurityEmergency getEmergencyContactManager(long homeId) {
        return EmergencyContactService.withHomeId(homeId);
    }

    @Override
    public ITuyaSecurityGateway getGatewayManager(long homeId) {
        return TuyaSecurityGatewayImpl.withHomeId(homeId);
    }

    @Override
    public ITuyaSecurityArmed getArmedManager(long homeId) {
        return TuyaSecurityArmedImpl.withHomeId(homeId);
    }
}
