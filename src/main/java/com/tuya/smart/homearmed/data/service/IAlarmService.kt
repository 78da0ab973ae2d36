/*
 * Callers run these calls in a coroutine and read each outcome from the Resource: its status, its
 * data, or its error code and message.
 */
package com.tuya.smart.homearmed.data.service

import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmActionBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmContactBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmMessageBean

/**
 * Alarm requests of a home: mode, contacts, actions, text and messages.
 */
interface IAlarmService {
    /**
     * Here the mode is an Int, while IArmedService passes modes as strings.
     */
    suspend fun setAlarmMode(deviceIds: Long, mode: Int): Resource<Boolean>

    suspend fun getAlarmContacts(deviceIds: Long): Resource<ArrayList<AlarmContactBean>>

    suspend fun getAlarmActions(deviceIds: Long): Resource<ArrayList<AlarmActionBean>>

    suspend fun setAlarmText(deviceIds: Long, text: String): Resource<Boolean>

    suspend fun getAlarmMessages(deviceIds: Long): Resource<ArrayList<AlarmMessageBean>>
}
