/*
 * Exposes the SDK's per-device alarm manager calls as suspend functions. Each method asks the
 * shared SDK singleton for the manager of the given id. It starts the request with a callback
 * object that holds the continuation, then suspends until that callback resumes it with a success
 * or error Resource.
 */
package com.tuya.smart.homearmed.data.service.alarm

import com.tuya.smart.common.light.TuyaSecuritySdkImpl
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.service.IAlarmService
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmActionBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmContactBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmMessageBean
import kotlin.coroutines.suspendCoroutine

class AlarmService: IAlarmService {
    /**
     * Fetched on first use; the default lazy is synchronized, so concurrent first calls still get
     * a single instance.
     */
    val mTuyaSecurityBaseSdk by lazy { TuyaSecuritySdkImpl.getInstance() }
    override suspend fun setAlarmMode(deviceIds: Long, mode: Int): Resource<Boolean> {
        // suspendCoroutine throws if a callback resumes twice, and the caller stays suspended
        // indefinitely if the SDK never calls back.
        return suspendCoroutine { continuation ->
            mTuyaSecurityBaseSdk.getAlarmManager(deviceIds).setAlarmEnabled(mode, BooleanResultCallback(continuation))
        }
    }

    override suspend fun getAlarmContacts(deviceIds: Long): Resource<ArrayList<AlarmContactBean>> {
        return suspendCoroutine { continuation ->
            mTuyaSecurityBaseSdk.getAlarmManager(deviceIds).getAlarmContacts(ContactsCallback(continuation))
        }
    }

    override suspend fun getAlarmActions(deviceIds: Long): Resource<ArrayList<AlarmActionBean>> {
        return suspendCoroutine { continuation ->
            mTuyaSecurityBaseSdk.getAlarmManager(deviceIds).getAlarmActions(ActionsCallback(continuation))
        }
    }

    override suspend fun setAlarmText(deviceIds: Long, text: String): Resource<Boolean> {
        // Passes the text to the manager's verifyPassword and returns its Boolean outcome.
        return suspendCoroutine { continuation ->
            mTuyaSecurityBaseSdk.getAlarmManager(deviceIds).verifyPassword(text, StringArgResultCallback(continuation))
        }
    }

    override suspend fun getAlarmMessages(deviceIds: Long): Resource<ArrayList<AlarmMessageBean>> {
        return suspendCoroutine { continuation ->
            mTuyaSecurityBaseSdk.getAlarmManager(deviceIds).getAlarmMessages(MessagesCallback(continuation))
        }
    }

}
