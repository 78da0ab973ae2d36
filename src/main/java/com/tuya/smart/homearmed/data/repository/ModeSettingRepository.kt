/*
 * Reads and saves arm-mode settings for a home, one mode string at a time, and returns each result
 * as LiveData. Every public method wraps a single IModeSettingService call in an anonymous
 * NetworkResource. Its suspending createCall calls the service with the caller's arguments
 * unchanged, and getResult() provides the LiveData that observers watch for the Resource.
 */
package com.tuya.smart.homearmed.data.repository

import androidx.lifecycle.LiveData
import com.tuya.smart.common.light.LazyBase
import com.tuya.smart.homearmed.data.NetworkResource
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.service.IModeSettingService
import com.tuya.smart.homearmed.data.service.modesetting.ModeSettingService
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayTimeBean
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean
import com.tuya.smart.optimus.security.base.api.bean.mode.SaveModeSettingBean

class ModeSettingRepository : IRepository {


    fun getModeSettings(
        homeId: Long,
        mode: String,
    ): LiveData<Resource<ArrayList<ModeSettingDeviceBean>>> =
        object : NetworkResource<ArrayList<ModeSettingDeviceBean>>() {
            override suspend fun createCall(): Resource<ArrayList<ModeSettingDeviceBean>> {
                return mModeSettingService.getModeSettings(homeId, mode)
            }
        }.getResult()


    /**
     * The result is nullable, so a Resource can carry no DelayTimeBean, and callers must check for
     * that before reading delay or alarm values.
     */
    fun getDelayTime(
        homeId: Long,
        mode: String,
    ): LiveData<Resource<DelayTimeBean?>> =
        object : NetworkResource<DelayTimeBean?>() {
            override suspend fun createCall(): Resource<DelayTimeBean?> {
                return mModeSettingService.getDelayTime(homeId, mode)
            }
        }.getResult()

    /**
     * delayTime and alarmTime travel in the same request. No range or sign checks happen here, so
     * negative or zero values are passed on as they are.
     */
    fun setDelayTime(
        homeId: Long,
        mode: String,
        delayTime: Int,
        alarmTime: Int
    ): LiveData<Resource<Boolean>> =
        object : NetworkResource<Boolean>() {
            override suspend fun createCall(): Resource<Boolean> {
                return mModeSettingService.setDelayTime(homeId, mode, delayTime, alarmTime)
            }
        }.getResult()

    /**
     * The data list for this mode is forwarded as given in one request. An empty list is not
     * rejected here.
     */
    fun saveModeSettings(
        homeId: Long,
        mode: String,
        data: ArrayList<SaveModeSettingBean>,
    ): LiveData<Resource<Boolean>> =
        object : NetworkResource<Boolean>() {
            override suspend fun createCall(): Resource<Boolean> {
                return mModeSettingService.saveModeSettings(homeId, mode, data)
            }
        }.getResult()

    private val mModeSettingService: IModeSettingService by LazyBase.createLazy {
        ModeSettingService()
    }


    /**
     * Nothing to clear. The only state is the service field, and reset leaves it in place, unlike
     * MqttRepository, which tears its service down.
     */
    override fun reset() {

    }
}
