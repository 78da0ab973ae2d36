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
     * Every body is empty, so any callback not overridden is dropped; result arguments are
     * nullable and overrides must handle null.
     */
    override fun bdpdqbp(realModeResult: RealModeResult?) {

    }


    override fun bdpdqbp(preModeResult: PreModeResult?) {

    }

    override fun bppdpdq() {

    }

    override fun bdpdqbp(alarmResult: AlarmResult?) {

    }

    override fun bdpdqbp() {

    }

    override fun pdqppqb() {
    }

    override fun bdpdqbp(normalResult: NormalResult?) {

    }

    override fun bdpdqbp(homeOnlineResult: HomeOnlineResult?) {

    }

    override fun bdpdqbp(countDownResult: CountDownResult?) {

    }
}
