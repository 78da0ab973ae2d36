package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.optimus.security.base.api.bean.armed.AlarmResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.CountDownResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeOnlineResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.NormalResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.PreModeResult;
import com.tuya.smart.optimus.security.base.api.bean.armed.RealModeResult;

/**
 * Receives home-security notices. Implementations override the short-named callbacks (the names
 * EmptyProtocolListener uses); the readable names the dispatcher calls forward to them.
 */
public interface ITuyaProtocolListener {

    /** Mode switched. */
    void bdpdqbp(RealModeResult realModeResult);

    /** Mode about to switch. */
    void bdpdqbp(PreModeResult preModeResult);

    /** Alarm list updated. */
    void bppdpdq();

    /** New alarm, alarm state or alarm voice. */
    void bdpdqbp(AlarmResult alarmResult);

    /** Tamper alarm. */
    void bdpdqbp();

    /** Gateway device added. */
    void pdqppqb();

    /** Bypass notice. */
    void bdpdqbp(NormalResult normalResult);

    /** Home online state. */
    void bdpdqbp(HomeOnlineResult homeOnlineResult);

    /** Alarm count-down. */
    void bdpdqbp(CountDownResult countDownResult);

    default void onModeSwitch(RealModeResult result) {
        bdpdqbp(result);
    }

    default void onPreModeSwitch(PreModeResult result) {
        bdpdqbp(result);
    }

    default void onAlarmUpdate() {
        bppdpdq();
    }

    default void onNewAlarm(AlarmResult result) {
        bdpdqbp(result);
    }

    default void onAlarmState(AlarmResult result) {
        bdpdqbp(result);
    }

    default void onAlarmVoice(AlarmResult result) {
        bdpdqbp(result);
    }

    default void onTamperAlarm() {
        bdpdqbp();
    }

    default void onAddGatewayDevice() {
        pdqppqb();
    }

    default void onBypass(NormalResult result) {
        bdpdqbp(result);
    }

    default void onHomeOnline(HomeOnlineResult result) {
        bdpdqbp(result);
    }

    default void onCountDown(CountDownResult result) {
        bdpdqbp(result);
    }
}
