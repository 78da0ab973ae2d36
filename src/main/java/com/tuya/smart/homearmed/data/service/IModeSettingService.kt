/*
 * Callers make these mode-setting calls in a coroutine, each with a home id and a name string, and
 * get a Resource back.
 */
package com.tuya.smart.homearmed.data.service

import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayTimeBean
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean
import com.tuya.smart.optimus.security.base.api.bean.mode.SaveModeSettingBean

/**
 * Mode settings of a home: devices per mode and delay times.
 */
interface IModeSettingService {
    suspend fun setDelayTime(homeId: Long, name: String, startHour: Int, endHour: Int): Resource<Boolean>

    suspend fun getModeSettings(homeId: Long, name: String): Resource<ArrayList<ModeSettingDeviceBean>>

    /**
     * The data type is nullable, so a successful result may carry no DelayTimeBean, and callers
     * must check for it before reading a delay.
     */
    suspend fun getDelayTime(homeId: Long, name: String): Resource<out DelayTimeBean?>

    suspend fun saveModeSettings(homeId: Long, name: String, settings: ArrayList<SaveModeSettingBean>): Resource<Boolean>
}
