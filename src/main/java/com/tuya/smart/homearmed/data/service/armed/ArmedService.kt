/*
 * Turns the security SDK's callback-based home queries into suspend functions that each return a
 * Resource. Each method looks up the armed or mode-setting manager for the given home and hands it
 * one of this package's callback adapters, bound to the suspended continuation. The method stays
 * suspended until that adapter resumes it with a success or error Resource. SDK errors therefore
 * arrive as values, not exceptions, and callers must inspect the Resource.
 */
package com.tuya.smart.homearmed.data.service.armed

import com.tuya.smart.common.light.TuyaSecuritySdkImpl
import com.tuya.smart.common.light.createDefaultScope
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.service.IArmedService
import com.tuya.smart.optimus.security.base.api.bean.alarm.BypassDetailBean
import com.tuya.smart.optimus.security.base.api.bean.alarm.DpAbnormalBean
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeInfoBean
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeModeGetBean
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayDateBean
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope

class ArmedService : IArmedService, CoroutineScope by createDefaultScope() {
    /**
     * Resolved on first use through Kotlin's default synchronized lazy, so the SDK singleton is
     * fetched once per service instance.
     */
    val mTuyaSecurityBaseSdk: TuyaSecuritySdkImpl by lazy { TuyaSecuritySdkImpl.getInstance() }

    /**
     * Calls switchHomeMode with the given mode and returns its string result; if the SDK never
     * invokes the callback, the caller stays suspended, as no timeout is applied here.
     */
    override suspend fun getArmedText(homeId: Long, mode: String): Resource<String> =
        suspendCoroutine { continuation ->
            mTuyaSecurityBaseSdk.getArmedManager(homeId).switchHomeMode(mode,
                StringCallback(continuation)
            )
        }

    override suspend fun getHomeInfo(homeId: Long): Resource<HomeInfoBean> =
        suspendCoroutine { continuation ->
            mTuyaSecurityBaseSdk.getArmedManager(homeId).getHomeInfo(
                HomeInfoCallback(continuation)
            )
        }

    /**
     * Goes through the mode-setting manager rather than the armed manager, as
     * getModeSettingDevices does.
     */
    override suspend fun getDelayDates(homeId: Long): Resource<ArrayList<DelayDateBean>> = suspendCoroutine { continuation ->
        mTuyaSecurityBaseSdk.getModeSettingManager(homeId).getDelayDates(
            DelayDateListCallback(continuation)
        )
    }

    override suspend fun getBypassDetails(homeId: Long): Resource<ArrayList<BypassDetailBean>> = suspendCoroutine { continuation ->
        mTuyaSecurityBaseSdk.getArmedManager(homeId).getBypassDetails(
            BypassDetailListCallback(continuation)
        )
    }

    override suspend fun getDpAbnormalList(homeId: Long): Resource<ArrayList<DpAbnormalBean>> = suspendCoroutine { continuation ->
        mTuyaSecurityBaseSdk.getArmedManager(homeId).getDpAbnormalList(
            DpAbnormalListCallback(continuation)
        )
    }

    override suspend fun getHomeMode(homeId: Long): Resource<HomeModeGetBean> = suspendCoroutine {  continuation->
        mTuyaSecurityBaseSdk.getArmedManager(homeId).getHomeMode(
            HomeModeCallback(continuation)
        )
    }

    /**
     * The mode string is forwarded unchanged; the list is whatever the SDK reports for that mode,
     * possibly null inside a success Resource.
     */
    override suspend fun getModeSettingDevices(homeId: Long, mode: String): Resource<ArrayList<ModeSettingDeviceBean>> = suspendCoroutine { continuation ->
        mTuyaSecurityBaseSdk.getModeSettingManager(homeId).getModeSettingDevices(mode,
                ModeSettingDeviceListCallback(continuation)
            )
    }

    override suspend fun getArmedStringList(homeId: Long): Resource<ArrayList<String>> = suspendCoroutine { continuation ->
        mTuyaSecurityBaseSdk.getArmedManager(homeId).getStringList(
            StringListCallback(continuation)
        )
    }

    override fun onDestroy() {}
}
