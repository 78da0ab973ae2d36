/*
 * Turns the security SDK's callback-based mode setting manager into suspend functions. For a mode
 * named within a home, they read and update its delay time, list its devices and save per-device
 * settings. Each method gets the manager for homeId and hands it a callback wrapping the suspended
 * continuation. It returns the Resource that callback resumes with, and SDK errors arrive as
 * Resource.error values rather than exceptions. Unlike a scoped service, this class holds no
 * coroutine scope, so it only runs inside the caller's coroutine.
 */
package com.tuya.smart.homearmed.data.service.modesetting

import com.tuya.smart.common.light.TuyaSecuritySdkImpl
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.service.IModeSettingService
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayTimeBean
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean
import com.tuya.smart.optimus.security.base.api.bean.mode.SaveModeSettingBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ModeSettingService : IModeSettingService {
    /**
     * Resolved on first access and then reused; Kotlin's default lazy mode synchronizes that first
     * call.
     */
    val mTuyaSecurityBaseSdk: TuyaSecuritySdkImpl by lazy {
        TuyaSecuritySdkImpl.getInstance()
    }


    /**
     * startHour and endHour are not range-checked here. They go to the SDK as given, and any
     * rejection comes back through onError.
     */
    override suspend fun setDelayTime(
        homeId: Long,
        name: String,
        startHour: Int,
        endHour: Int
    ): Resource<Boolean> =
        suspendCoroutine { continuation ->
            mTuyaSecurityBaseSdk.getModeSettingManager(homeId)
                .updateDelayTime(name, startHour, endHour, ModeSettingSaveCallback(continuation))
        }

    override suspend fun getModeSettings(
        homeId: Long,
        name: String
    ): Resource<ArrayList<ModeSettingDeviceBean>> =
        suspendCoroutine { continuation ->
            mTuyaSecurityBaseSdk.getModeSettingManager(homeId)
                .getModeSettingDevices(name, ModeSettingDeviceListCallback(continuation))
        }

    /**
     * A successful call may still carry a null DelayTimeBean, which DelayTimeCallback passes
     * through unchanged.
     */
    override suspend fun getDelayTime(homeId: Long, name: String): Resource<out DelayTimeBean?> =
        suspendCoroutine { continuation ->
            mTuyaSecurityBaseSdk.getModeSettingManager(homeId)
                .getDelayTime(name, DelayTimeCallback(continuation))
        }

    /**
     * The same name must identify the mode here as in getModeSettings, since the manager is
     * addressed only by homeId and name.
     */
    override suspend fun saveModeSettings(
        homeId: Long,
        name: String,
        settings: ArrayList<SaveModeSettingBean>
    ): Resource<Boolean> =
        suspendCoroutine { continuation ->
            mTuyaSecurityBaseSdk.getModeSettingManager(homeId)
                .saveModeSettings(name, settings, ModeSettingBooleanCallback(continuation))

        }

    /**
     * Wraps getDelayTime's result. Both branches resume normally, so the coroutine never resumes
     * with an exception.
     */
    class DelayTimeCallback(
        private val continuation: Continuation<Resource<DelayTimeBean?>>
    ) : ITuyaResultCallback<DelayTimeBean> {
        override fun onSuccess(bean: DelayTimeBean?) {
            continuation.resume(Resource.success(bean))
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            continuation.resume(Resource.error(errorCode, errorMessage))
        }
    }


    /**
     * Serves setDelayTime only. Its Boolean may be null on success.
     */
    class ModeSettingSaveCallback(
        private val continuation: Continuation<Resource<Boolean>>
    ) : ITuyaResultCallback<Boolean> {
        override fun onSuccess(result: Boolean?) {
            continuation.resume(Resource.success(result))
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            continuation.resume(Resource.error(errorCode, errorMessage))
        }
    }


    /**
     * Passes a possibly null device list straight into Resource.success.
     */
    class ModeSettingDeviceListCallback(
        private val continuation: Continuation<Resource<ArrayList<ModeSettingDeviceBean>>>
    ) : ITuyaResultCallback<ArrayList<ModeSettingDeviceBean>> {
        override fun onSuccess(list: ArrayList<ModeSettingDeviceBean>?) {
            continuation.resume(Resource.success(list))
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            continuation.resume(Resource.error(errorCode, errorMessage))
        }
    }

    /**
     * Has the same shape as ModeSettingSaveCallback and is used only by saveModeSettings.
     */
    class ModeSettingBooleanCallback(
        private val continuation: Continuation<Resource<Boolean>>
    ) : ITuyaResultCallback<Boolean> {
        override fun onSuccess(result: Boolean?) {
            continuation.resume(Resource.success(result))
        }

        override fun onError(errorCode: String?, errorMessage: String?) {
            continuation.resume(Resource.error(errorCode, errorMessage))
        }
    }
}
