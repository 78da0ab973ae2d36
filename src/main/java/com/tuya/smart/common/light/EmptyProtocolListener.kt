/*
 * Gives each callback declared here an empty body, covering mode switches, pre-mode switches,
 * alarms, tamper, gateway additions, bypass, home-online and countdown events. Because the class
 * is open, a listener can extend it and override only the events it handles.
 */
package com.tuya.smart.common.light

import com.tuya.smart.optimus.security.base.api.bean.armed.AlarmResult
import com.tuya.smart.optimus.security.base.api.bean.armed.CountDownResult
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeOnlineResult
import com.tuya.smart.optimus.security.base.api.bean.armed.NormalResult
import com.tuya.smart.optimus.security.base.api.bean.armed.PreModeResult
import com.tuya.smart.optimus.security.base.api.bean.armed.RealModeResult
import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener

/**
 * No-op listener; subclasses override only the callbacks they need.
 */
open class EmptyProtocolListener : ITuyaProtocolListener {
    /**
     * Null results are accepted and ignored, as in every nullable callback below.
     */
    override fun onModeSwitch(realModeResult: RealModeResult?) {

    }


    override fun onPreModeSwitch(preModeResult: PreModeResult?) {

    }

    /**
     * Callbacks without a payload also do nothing.
     */
    override fun onAlarmUpdate() {

    }

    override fun onNewAlarm(alarmResult: AlarmResult?) {

    }

    override fun onAlarmState(alarmResult: AlarmResult?) {
    }

    override fun onAlarmVoice(alarmResult: AlarmResult?) {
    }

    override fun onTamperAlarm() {

    }

    override fun onAddGatewayDevice() {
    }

    override fun onBypass(normalResult: NormalResult?) {

    }

    override fun onHomeOnline(homeOnlineResult: HomeOnlineResult?) {

    }

    override fun onCountDown(countDownResult: CountDownResult?) {

    }
}
