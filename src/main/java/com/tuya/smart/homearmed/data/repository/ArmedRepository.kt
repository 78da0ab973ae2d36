/*
 * Exposes arming queries and updates for a home as LiveData, each method wrapping one ArmedService
 * call in a new NetworkResource that starts at once. One lazily created service is shared by all
 * methods of an instance. Each call starts its own request and nothing is cached.
 */
package com.tuya.smart.homearmed.data.repository

import androidx.lifecycle.LiveData
import com.tuya.smart.homearmed.data.NetworkResource
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.service.IArmedService
import com.tuya.smart.homearmed.data.service.armed.ArmedService
import com.tuya.smart.optimus.security.base.api.bean.alarm.BypassDetailBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.DpAbnormalBean
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeInfoBean
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeModeGetBean
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayDateBean
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean

import java.util.ArrayList

/**
 * 布防 Repository
 */
class ArmedRepository : IRepository {
    /**
     * Built on first access, including the access made from destroy.
     */
    private val armedServiceLazy = lazy { ArmedService() }

    /**
     * 获取DP异常列表
     */
    fun getDpAbnormals(homeId: Long): LiveData<Resource<ArrayList<DpAbnormalBean>?>> {
        // The loading state is already set when this returns, and the list or an error is posted
        // later.
        return object : NetworkResource<ArrayList<DpAbnormalBean>?>() {
            override suspend fun createCall(): Resource<ArrayList<DpAbnormalBean>?> {
                return getArmedService().getDpAbnormalList(homeId)
            }
        }.getResult()
    }

    /**
     * 获取模式名称和模式状态
     */
    fun getHomeMode(homeId: Long): LiveData<Resource<HomeModeGetBean?>> {
        return object : NetworkResource<HomeModeGetBean?>() {
            override suspend fun createCall(): Resource<HomeModeGetBean?> {
                return getArmedService().getHomeMode(homeId)
            }
        }.getResult()
    }


    /**
     * Although named for setting, this calls getArmedText with homeId and mode and returns its
     * String result.
     */
    fun setHomeMode(homeId: Long, mode: String): LiveData<Resource<String?>> {
        return object : NetworkResource<String?>() {
            override suspend fun createCall(): Resource<String?> {
                return getArmedService().getArmedText(homeId, mode)
            }
        }.getResult()
    }

    /**
     * 获取模式名称列表
     */
    fun getModeNames(homeId: Long): LiveData<Resource<ArrayList<String>?>> {
        return object : NetworkResource<ArrayList<String>?>() {
            override suspend fun createCall(): Resource<ArrayList<String>?> {
                // The mode names come from getArmedStringList, and a null list passes through
                // untouched.
                return getArmedService().getArmedStringList(homeId)
            }
        }.getResult()
    }

    fun getHomeInfo(homeId: Long): LiveData<Resource<HomeInfoBean?>> {
        return object : NetworkResource<HomeInfoBean?>() {
            override suspend fun createCall(): Resource<HomeInfoBean?> {
                return getArmedService().getHomeInfo(homeId)
            }
        }.getResult()
    }

    /**
     * 返回延时值列表
     */
    fun getDelayDates(homeId: Long): LiveData<Resource<ArrayList<DelayDateBean>?>> {
        return object : NetworkResource<ArrayList<DelayDateBean>?>() {
            override suspend fun createCall(): Resource<ArrayList<DelayDateBean>?> {
                return getArmedService().getDelayDates(homeId)
            }
        }.getResult()
    }

    /**
     * 获取旁路设备列表
     */
    fun getBypassDetails(homeId: Long): LiveData<Resource<ArrayList<BypassDetailBean>?>> {
        return object : NetworkResource<ArrayList<BypassDetailBean>?>() {
            override suspend fun createCall(): Resource<ArrayList<BypassDetailBean>?> {
                return getArmedService().getBypassDetails(homeId)
            }
        }.getResult()
    }

    /**
    * 获取模式设置的设备列表
    * mode : 对应的模式名称
    */
    fun getModeSettingDevices(homeId: Long, mode: String): LiveData<Resource<ArrayList<ModeSettingDeviceBean>?>> {
        // mode is forwarded as given to select which mode's devices the service returns.
        return object : NetworkResource<ArrayList<ModeSettingDeviceBean>?>() {
            override suspend fun createCall(): Resource<ArrayList<ModeSettingDeviceBean>?> {
                return getArmedService().getModeSettingDevices(homeId, mode)
            }
        }.getResult()
    }

    /**
     * Reads the lazy value, so if no request was ever made, this creates the service just to call
     * onDestroy on it. Requests already launched keep running, because their NetworkResource
     * scopes are not cancelled here.
     */
    override fun destroy() {
       getArmedService().onDestroy()
    }

    fun getArmedService(): IArmedService {
        return armedServiceLazy.value
    }
}
