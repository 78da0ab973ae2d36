/*
 * Wraps the home SDK and an ActiveInteractor for device activation: it lists a home's device ids
 * by attribute bits, category or SDK support, removes and binds devices, fetches activation tokens
 * and polls configuration results. Results from the SDK and the interactor reach callers through
 * the nested listener and adapter classes, which turn SDK beans and callback shapes into the
 * activator callback interfaces. Token-based calls keep only characters 2 to 9 of each token and
 * pass that slice on. A single shared instance comes from getInstance.
 */
package com.tuya.smart.common.light

import android.text.TextUtils
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.callback.IResultCallBack
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaSmartNetWork
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.interior.config.bean.ActiveTokenBean
import com.tuya.smart.interior.config.bean.ConfigDevResp
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.DeviceBean

class ActivatorManager {

    /**
     * Every use is null-guarded, so with a null interactor the binding, token and polling calls
     * return without calling back.
     */
    private var repository: ActiveInteractor? = ActiveInteractor()

    fun getLightningActiveDevices(homeId: Long): List<String> {
        // A homeId of 0 returns a fresh empty list without querying the SDK; the same guard opens
        // each home query below.
        if (homeId == 0L) return ArrayList()
        return TuyaHomeSdk.getActivatorInstance().getSupportLightningActiveDevices(homeId)
    }

    fun getOnlineGatewayIds(homeId: Long): List<String> {
        if (homeId == 0L) return ArrayList()
        val fitDevices = ArrayList<String>()
        // A null or empty device list gives an empty result; otherwise a device is kept only if
        // bit 0x8 of devAttribute is set and it is online, e.g. devAttribute 0x9 passes while 0x1
        // does not.
        TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId)?.takeIf { it.isNotEmpty() }
            ?.forEach { device ->
                if ((device.devAttribute and 0x8L) > 0) {
                    if (device.isOnline) fitDevices.add(device.devId)
                }
            }
        return fitDevices
    }

    fun getLightningDeviceIds(homeId: Long): List<String> {
        if (homeId == 0L) return ArrayList()
        // Starts from the SDK's supported ids and keeps those whose cached product category equals
        // "lyqwg"; the null-safe String?.equals makes an uncached device, missing product or null
        // category simply not match.
        val devices = TuyaHomeSdk.getActivatorInstance().getSupportLightningActiveDevices(homeId)
        val fitDevices = ArrayList<String>()
        devices.forEach {
            val product = TuyaHomeSdk.getDataInstance().getDeviceBean(it)?.productBean
            if (product?.category.equals("lyqwg")) {
                fitDevices.add(it)
            }
        }
        return fitDevices
    }

    fun getOnlineDeviceIds(homeId: Long): List<String> {
        if (homeId == 0L) return ArrayList()
        val fitDevices = ArrayList<String>()
        TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId)?.takeIf { it.isNotEmpty() }
            ?.forEach { device ->
                if ((device.devAttribute and 0x1L) > 0) {
                    if (device.isOnline) fitDevices.add(device.devId)
                }
            }
        return fitDevices
    }

    fun removeDevice(devId: String) {
        // Removal is attempted only for devices in the local cache, and RemoveDeviceCallback
        // discards the result, so the caller gets no success or error signal.
        val dev = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
        if (dev != null) {
            TuyaHomeSdk.newDeviceInstance(devId)?.removeDevice(RemoveDeviceCallback())
        }
    }

    fun bindDevicesByToken(tokens: List<String>, devIds: List<String>) {
        val prefixList = ArrayList<String>()
        try {
            tokens.forEach {
                // Takes characters 2 through 9, e.g. "xxABCDEFGHyy" gives "ABCDEFGH"; a token
                // shorter than 10 characters throws, and the catch then abandons the whole batch,
                // including prefixes already collected.
                val prefix = it.substring(2, 10)
                if (TextUtils.isEmpty(prefix)) {
                    return@forEach
                }
                prefixList.add(prefix)
            }
        } catch (e: Exception) {
            return
        }
        // An empty token list leaves nothing to bind, so the interactor is not called.
        if (prefixList.isNullOrEmpty()) {
            return
        }
        repository?.bindDevicesByToken(prefixList, devIds)
    }

    fun bindNewConfigDevices(
        homeId: Long,
        devIds: List<String>,
        callBack: com.tuya.smart.activator.core.api.callback.IResultCallBack
    ) {
        // Adapts the activator IResultCallBack to the SDK IResultCallback so success and errors
        // pass straight through.
        TuyaHomeSdk.newHomeInstance(homeId).bindNewConfigDevs(devIds, ResultCallbackAdapter(callBack))
    }

    fun getActivatorToken2(
        homeId: Long,
        callBack: com.tuya.smart.activator.core.api.callback.IDataCallBack<String>
    ) {
        // The token comes directly from the SDK here, unlike fetchToken, which builds it from the
        // interactor's answer.
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(homeId, TokenCallbackAdapter(callBack))
    }

    fun fetchToken(callBack: com.tuya.smart.activator.core.api.callback.IDataCallBack<String>) {
        repository?.fetchToken(ActiveTokenListener(callBack))
    }

    fun pollConfigResult(token: String, callBack: com.tuya.smart.activator.core.api.callback.ILoopResultCallBack) {
        // Same slice as bindDevicesByToken; a token too short for it ends the call with no
        // callback at all.
        val prefix = try {
            token.substring(2, 10)
        } catch (e: Exception) {
            return
        }

        // Copied to a local val because a mutable property cannot be smart-cast after a null
        // check.
        val repository = repository
        if (repository != null) {
            repository.pollConfigResult(prefix, ConfigResultListener(callBack))
        }
    }

    companion object {
        /**
         * The first read of SingletonHolder.instance triggers the holder's class initialization,
         * so the manager is created lazily, once, under the JVM class-init lock.
         */
        fun getInstance(): ActivatorManager
            = SingletonHolder.instance.manager
    }

    /**
     * lazy load instance
     */
    private class SingletonHolder {
        val manager = ActivatorManager()

        companion object {
            val instance = SingletonHolder()
        }
    }


    class ActiveTokenListener(private val callback: com.tuya.smart.activator.core.api.callback.IDataCallBack<String>) :
        Business.ResultListener<ActiveTokenBean> {

        /**
         * The delivered token is region, token and secret concatenated; the token answer's region stands in
         * when the network has none (no domain configured). A null bean produces no callback.
         */
        override fun onSuccess(response: BusinessResponse?, bean: ActiveTokenBean?, apiName: String?) {
            if (bean != null) {
                callback.onSuccess((TuyaSmartNetWork.getRegion() ?: bean.region) + bean.token + bean.secret)
            }
        }

        /**
         * A failure with no response object is dropped, and the caller never hears back.
         */
        override fun onFailure(response: BusinessResponse?, bean: ActiveTokenBean?, apiName: String?) {
            if (response != null) {
                callback.onError(response.errorCode, response.errorMsg)
            }
        }
    }

    /**
     * Turns a ConfigDevResp into device beans for successes and TyDeviceActiveLimitBean entries
     * for failures, then reports both lists in one onResult call.
     */
    class ConfigResultListener(private val callback: com.tuya.smart.activator.core.api.callback.ILoopResultCallBack) :
        Business.ResultListener<ConfigDevResp> {

        override fun onSuccess(response: BusinessResponse?, resp: ConfigDevResp?, apiName: String?) {
            if (resp != null) {
                val devBeans = ArrayList<DeviceBean>()
                val errorBeans = ArrayList<TyDeviceActiveLimitBean>()

                resp.successDevices?.takeIf { it.isNotEmpty() }?.forEach {
                    val devBean = DeviceBean()
                    devBean.iconUrl = it.iconUrl
                    devBean.isOnline = it.isOnline
                    devBean.name = it.name
                    devBean.uuid = it.uuid
                    // The device id is gwId when that is non-empty, otherwise id.
                    if (TextUtils.isEmpty(it.gwId)) {
                        devBean.devId = it.id
                    } else {
                        devBean.devId = it.gwId
                    }

                    devBeans.add(devBean)
                }

                resp.errorDevices?.takeIf { it.isNotEmpty() }?.forEach {
                    val activeBean = TyDeviceActiveLimitBean()
                    activeBean.errorCode = it.errorCode
                    activeBean.errorMsg = it.errorMsg
                    activeBean.iconUrl = it.iconUrl
                    activeBean.id = it.id
                    activeBean.name = it.name
                    activeBean.uuid = it.uuid

                    errorBeans.add(activeBean)
                }

                // Called even when both lists are empty; only a null response body skips it.
                callback.onResult(devBeans, errorBeans)
            }
        }

        override fun onFailure(response: BusinessResponse?, resp: ConfigDevResp?, apiName: String?) {
            if (response != null) {
                callback.onFailure(response.errorCode, response.errorMsg)
            }
        }
    }

    class TokenCallbackAdapter(private val callBack: com.tuya.smart.activator.core.api.callback.IDataCallBack<String>) :
        ITuyaActivatorGetToken {

        override fun onSuccess(token: String?) {
            // A null token, or a null code or message on failure, is dropped without calling back.
            if (token != null)
                callBack.onSuccess(token)
        }

        override fun onFailure(code: String?, msg: String?) {
            if (code != null && msg != null)
                callBack.onError(code, msg)
        }
    }

    class ResultCallbackAdapter(private val callBack: IResultCallBack) :
        IResultCallback {
        override fun onSuccess() {
            callBack.onSuccess()
        }

        override fun onError(errorCode: String, errorMsg: String) {
            callBack.onError(errorCode, errorMsg)
        }
    }

    /**
     * Ignores both outcomes; removeDevice uses it for fire-and-forget removal.
     */
    class RemoveDeviceCallback : IResultCallback {
        override fun onSuccess() {
        }

        override fun onError(code: String, error: String) {
        }

    }


}
