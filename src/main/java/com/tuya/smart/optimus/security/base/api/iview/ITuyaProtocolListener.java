/*
 * Callback interface for home-security notices. Each of its eleven methods matches one
 * ProtocolType constant other than UNKNOWN: for example MODE_SWITCH goes with onModeSwitch and
 * ALARM_COUNTDOWN_NOTICE with onCountDown. No method has a default, so implementers supply all of
 * them.
 */
package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.optimus.security.base.api.bean.armed.AlarmResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.CountDownResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeOnlineResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.NormalResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.PreModeResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.RealModeResult;

/**
 * Receives home-security notices (mode switches, alarms, count-downs, bypass, online state).
 */
public interface ITuyaProtocolListener {

    void onModeSwitch(RealModeResult result);

    void onPreModeSwitch(PreModeResult result);

    /** Alarm list updated. */
    void onAlarmUpdate();

    void onNewAlarm(AlarmResult result);

    /**
     * onNewAlarm, onAlarmState and onAlarmVoice share the AlarmResult type, so the method that
     * fires is what tells these notices apart.
     */
    void onAlarmState(AlarmResult result);

    void onAlarmVoice(AlarmResult result);

    /**
     * Unlike the other alarm callbacks, a tamper alarm carries no payload.
     */
    void onTamperAlarm();

    /** Gateway device added. */
    void onAddGatewayDevice();

    void onBypass(NormalResult result);

    void onHomeOnline(HomeOnlineResult result);

    void onCountDown(CountDownResult result);
}
