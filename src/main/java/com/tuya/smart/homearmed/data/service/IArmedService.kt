/*
 * Callers make these arming queries in a coroutine, each keyed by a home id, and read each answer
 * from a Resource. getArmedText and getModeSettingDevices also take a mode as a string.
 */
package com.tuya.smart.homearmed.data.service

import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.alarm.BypassDetailBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.DpAbnormalBean
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeInfoBean
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeModeGetBean
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayDateBean
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean

/**
 * Arming requests of a home: mode, home info, delays, bypassed and abnormal devices.
 */
interface IArmedService {
    suspend fun getArmedText(homeId: Long, mode: String): Resource<String>

    suspend fun getHomeInfo(homeId: Long): Resource<HomeInfoBean>

    suspend fun getDelayDates(homeId: Long): Resource<ArrayList<DelayDateBean>>

    suspend fun getBypassDetails(homeId: Long): Resource<ArrayList<BypassDetailBean>>

    suspend fun getDpAbnormalList(homeId: Long): Resource<ArrayList<DpAbnormalBean>>

    suspend fun getHomeMode(homeId: Long): Resource<HomeModeGetBean>

    suspend fun getModeSettingDevices(homeId: Long, mode: String): Resource<ArrayList<ModeSettingDeviceBean>>

    suspend fun getArmedStringList(homeId: Long): Resource<ArrayList<String>>

    /**
     * This is the only member that does not suspend, so an ordinary lifecycle method can call it
     * without a coroutine.
     */
    fun onDestroy()
}
