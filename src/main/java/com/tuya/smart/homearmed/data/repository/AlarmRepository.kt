/*
 * Exposes alarm requests for a home as LiveData. Each method builds an anonymous NetworkResource
 * whose createCall forwards to the shared, lazily created AlarmService. The request starts as soon
 * as the method returns, and the caller observes loading and then the posted result. Every call
 * makes a new resource and a new request, with no caching and no merging of duplicate calls.
 */
package com.tuya.smart.homearmed.data.repository

import androidx.lifecycle.LiveData
import com.tuya.smart.homearmed.data.NetworkResource
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.service.IAlarmService
import com.tuya.smart.homearmed.data.service.alarm.AlarmService
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmActionBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmContactBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmMessageBean

import java.util.ArrayList

class AlarmRepository : IRepository {
    /**
     * Made on the first getAlarmService call, so building the repository creates no service.
     */
    private val alarmServiceLazy = lazy { AlarmService() }

    fun getAlarmActions(homeId: Long): LiveData<Resource<ArrayList<AlarmActionBean>?>> {
        return object : NetworkResource<ArrayList<AlarmActionBean>?>() {
            override suspend fun createCall(): Resource<ArrayList<AlarmActionBean>?> {
                return getAlarmService().getAlarmActions(homeId)
            }
        }.getResult()
    }

    fun getAlarmMessages(homeId: Long): LiveData<Resource<ArrayList<AlarmMessageBean>?>> {
        return object : NetworkResource<ArrayList<AlarmMessageBean>?>() {
            override suspend fun createCall(): Resource<ArrayList<AlarmMessageBean>?> {
                return getAlarmService().getAlarmMessages(homeId)
            }
        }.getResult()
    }

    /**
     * The phone number goes to setAlarmText unchanged, and the Boolean comes back from that call.
     */
    fun updateAlarmPhone(homeId: Long, phoneNum:String):LiveData<Resource<Boolean?>>{
        return object : NetworkResource<Boolean?>(){
            override suspend fun createCall(): Resource<Boolean?> {
                return getAlarmService().setAlarmText(homeId, phoneNum)
            }
        }.getResult()
    }

    /**
     * state is passed unchanged to setAlarmMode, with no range check here.
     */
    fun setAlarmState(homeId: Long, state: Int):LiveData<Resource<Boolean?>>{
        return object : NetworkResource<Boolean?>(){
            override suspend fun createCall(): Resource<Boolean?> {
                return getAlarmService().setAlarmMode(homeId, state)
            }
        }.getResult()
    }

    fun getAlarmContacts(homeId: Long):LiveData<Resource<ArrayList<AlarmContactBean>?>>{
        return object : NetworkResource<ArrayList<AlarmContactBean>?>() {
            override suspend fun createCall(): Resource<ArrayList<AlarmContactBean>?> {
                return getAlarmService().getAlarmContacts(homeId)
            }
        }.getResult()
    }

    /**
     * The single service instance behind every request this repository makes.
     */
    fun getAlarmService(): IAlarmService {
        return alarmServiceLazy.value
    }
}
