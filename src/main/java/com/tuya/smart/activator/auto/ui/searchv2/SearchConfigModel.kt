/*
 * Drives device discovery and pairing for a search screen: Bluetooth scanning, local-network and
 * lightning searches, and several TyDeviceActivator active modes, each reporting through
 * resultSuccess or resultError with a numeric code. Most Wi-Fi based modes first go through
 * ensureTokenThen, which fetches a token once and keeps it in the companion object shared by all
 * instances. Each active mode keeps its own manager field, so the matching stop method,
 * stopAllActive or onDestroy can halt it. Bluetooth Wi-Fi pairing with a stored token also polls
 * startLoopActivate through the handler, reusing one Runnable, and DeviceActiveListener forwards
 * at most one success or limit to the caller.
 */
package com.tuya.smart.activator.auto.ui.searchv2

import android.content.Context
import android.text.TextUtils
import com.tuya.smart.activator.bluescan.api.OnScanCallback
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.activator.core.api.ITyActiveManager
import com.tuya.smart.activator.core.api.ITyLightningSearchManager
import com.tuya.smart.activator.core.api.ITyLocalNetworkSearchManager
import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.callback.IDataResponse
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack
import com.tuya.smart.activator.core.api.callback.IResultCallBack
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.user.api.ICommonConfigCallback
import com.tuya.smart.android.user.api.IQurryDomainCallback
import com.tuya.smart.android.user.bean.CommonConfigBean
import com.tuya.smart.common.light.ActivatorConfig
import com.tuya.smart.common.light.ActivatorState
import com.tuya.smart.common.light.BlueScanManager2
import com.tuya.smart.common.light.MmkvStorage
import com.tuya.smart.common.light.PermissionChecker2
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.bean.DeviceBean
import java.util.ArrayList

class SearchConfigModel(ctx: Context, handler: SafeHandler) : BaseModel(ctx, handler) {
    private var subActiveManager: ITyActiveManager? = null
    private var bleActiveManager: ITyActiveManager? = null
    private var gwRouterActiveManager: ITyActiveManager? = null
    var lightningStopped: Boolean = false
    private var lightningSearchManager: ITyLightningSearchManager? = null
    private var loopStartTime = 0L
    private var localSearchManager: ITyLocalNetworkSearchManager? = null
    private var ezActiveManager: ITyActiveManager? = null
    private var freePassActiveManager: ITyActiveManager? = null
    /**
     * Read once on first use and then reused by every home lookup and activation below.
     */
    private val mHomeId: Long by lazy { ActivatorState.instance.getActivatorTimeout() }

    /**
     * Polling ends with onTimeout once more than this many milliseconds have passed since
     * loopStartTime.
     */
    private val loopTimeoutMs = 120000L
    // 同一个 Runnable 实例用于 post 与 removeCallbacks
    private var pendingAction: Runnable? = null
    /**
     * Delay between one loop query finishing and the next; against the 120000 ms limit this allows
     * at most about 60 rounds, fewer when queries take time.
     */
    private val loopIntervalMs = 2000L

    fun startBleScan() {
        // The same scanCallback object must reach stopScan, so it is held in a field rather than
        // created per call.
        BlueScanManager2.getInstance().startScan(120L, scanCallback)
    }

    fun stopBleScan() {
        BlueScanManager2.getInstance().stopScan(scanCallback)
    }

    /**
     * Stops all three searches; onDestroy calls this before it stops the active configs.
     */
    fun stopAllSearch() {
        stopLocalNetworkSearch()
        stopBleScan()
        stopLightningSearch()
    }

    // 局域网搜索
    fun startLocalNetworkSearch() {
        val localNetworkSearchManager = TyDeviceActivator.getLocalNetworkSearchManager()
        localNetworkSearchManager.startSearch(object : IDataResponse<SearchDeviceInfoBean> {
            override fun onResponse(result: SearchDeviceInfoBean) {
                // Results without a gateway bean are dropped.
                result.hgwBean ?: return
                // The return inside forEach leaves onResponse itself, so a gateway whose gwId
                // matches a device already in the home is not reported; only new gateways reach
                // code 80.
                TuyaHomeSdk.getDataInstance().getHomeDeviceList(mHomeId).forEach {
                    if (it.devId == result.hgwBean.gwId) {
                        return
                    }
                }
                resultSuccess(80, result)
            }
        })
        // Kept so stopLocalNetworkSearch can stop this search; before the first start the field is
        // null and stopping does nothing.
        localSearchManager = localNetworkSearchManager
    }

    fun stopLocalNetworkSearch() {
        localSearchManager?.stopSearch()
    }

    // 闪联搜索
    fun startLightningSearch(lightningServerIds: MutableList<String>) {
        // Reset so the next stopLightningSearch call really stops this run.
        lightningStopped = false;
        val lightningSearchManager = TyDeviceActivator.getLightningSearchManager()
        lightningSearchManager.startSearch(lightningServerIds, 120, 120, object : IDataResponse<SearchDeviceInfoBean> {
            override fun onResponse(result: SearchDeviceInfoBean) {
                resultSuccess(112, result)
            }
        })
        this@SearchConfigModel.lightningSearchManager = lightningSearchManager
    }

    /**
     * Every scanned device is passed on under code 96; no filtering against home devices happens
     * here.
     */
    private val scanCallback = OnScanCallback { scanResult: TyDiscoverDeviceData ->
        resultSuccess(96, scanResult)
    }

    fun stopLightningSearch() {
        // The flag makes repeated stops, for example from stopAllSearch and then onDestroy, call
        // stopSearch only once per start.
        if (!lightningStopped) {
            lightningStopped = true
            lightningSearchManager?.apply {
                stopSearch()
            }
        }
    }

    fun removeDevice(devId: String) {
        TyDeviceActivator.stopDeviceActivate(devId)
    }

    fun addDeviceToHome(id: String) {
        // On success the bean is read back from the local data instance and passed on with code
        // 4368 without the null check that onDevIdAvailable applies.
        TyDeviceActivator.activateDevices(mHomeId, mutableListOf(id), object : IResultCallBack {
            override fun onError(errorCode: String, errorMessage: String) {
                resultError(4369, errorCode, errorMessage)
            }

            override fun onSuccess() {
                val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(id)
                resultSuccess(4368, deviceBean)
            }
        })
    }

    fun fetchCommonUrl(type: Int) {
        TuyaHomeSdk.getUserInstance().getCommonServices(object : ICommonConfigCallback {
            override fun onSuccess(bean: CommonConfigBean?) {
                // A null bean ends here with neither a result nor an error reported.
                bean ?: return
                // Example: type 161 picks wifi_device_url; any type other than 160, 161 or 162
                // yields an empty string, which is still reported under 4353.
                val url = when (type) {
                    160 -> {
                        bean.method_url
                    }

                    161 -> {
                        bean.wifi_device_url
                    }

                    162 -> {
                        bean.search_failure_url
                    }

                    else -> {
                        ""
                    }
                }
                resultSuccess(4353, url)
            }

            override fun onError(code: String, error: String) {
                // Uses the same error code 4355 as queryDomainUrl, so the two failures cannot be
                // told apart by code.
                resultError(4355, code, error)
            }

        })
    }

    fun queryDomainUrl(bizCode: String, key: String) {
        TuyaHomeSdk.getUserInstance().queryDomainByBizCodeAndKey(bizCode, key, object : IQurryDomainCallback {
            override fun onError(code: String, error: String) {
                resultError(4355, code, error)
            }

            override fun onSuccess(url: String) {
                resultSuccess(4354, url)
            }

        })
    }

    /**
     * Returns a new list of the home devices whose hasConfigZigbee is true; it is empty when none
     * qualify.
     */
    fun getZigbeeDevices(): List<DeviceBean> {
        val homeDeviceList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(mHomeId)
        val subDevice = ArrayList<DeviceBean>()
        homeDeviceList.forEach {
            if (it.hasConfigZigbee()) {
                subDevice.add(it)
            }
        }
        return subDevice
    }

    fun configFreePwdDevices() {
        // Group ids are read now, before any token fetch, so devices added while the token is
        // being fetched are not included.
        val groupDevIds = TyDeviceActivator.getGroupDevIds(mHomeId)
        ensureTokenThen {
            startFreePassConfig(groupDevIds)
        }
    }

    private fun startFreePassConfig(devIds: List<String>) {
        // Reads the shared token again; if it was cleared after ensureTokenThen ran, the config is
        // skipped.
        val password = token
        password ?: return
        freePassActiveManager = TyDeviceActivator.getActiveManager()
        val startActiveBean = ActivatorConfig().apply {
            activeMode = TyDeviceActiveModeEnum.FREE_PASS
            this.password = password
            tokenList = devIds
            timeout = 120
            context = mContext
            activeListener = object : ActiveListenerAdapter() {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    // The token is read again when success fires, so after clearToken the built
                    // bean carries null.
                    resultSuccess(48, buildScanConfig(deviceBean, 1, SearchConfigModel.token))
                }
            }
        }
        freePassActiveManager?.startActive(startActiveBean)
    }

    fun stopFreePassActive() {
        freePassActiveManager?.stopActive()
    }

    fun startSubDeviceConfig(gatewayId: String) {
        subActiveManager = TyDeviceActivator.getActiveManager()
        val startActiveBean = ActivatorConfig().apply {
            activeMode = TyDeviceActiveModeEnum.SUB
            timeout = 120
            // Sub-device mode passes the gateway id in the token field and needs no shared token,
            // so this path skips ensureTokenThen.
            token = gatewayId
            activeListener = object : ActiveListenerAdapter() {
                override fun onActiveLimit(limitBean: TyDeviceActiveLimitBean) {
                    resultSuccess(9, buildScanConfigFromLimit(limitBean, 8))
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    resultSuccess(32, buildScanConfig(deviceBean, 8, null))
                }

                // Only the over-limit error is reported, under code 33; every other error is
                // ignored here.
                override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                    if (TextUtils.equals(errorBean.errCode, TyDeviceActiveErrorCode.SUB_DEV_OVER_LIMIT.errorCode)) {
                        resultError(33, errorBean.errCode, errorBean.errMsg)
                    }
                }
            }
        }

        subActiveManager?.startActive(startActiveBean)
    }

    fun startEzConfig(ssid: String, password: String?) {
        ensureTokenThen {//需要先查询Token
            startEzNoBindConfig(ssid, password)
        }
    }

    private fun startEzNoBindConfig(ssid: String, password: String?) {
        val token = SearchConfigModel.token
        token ?: return
        ezActiveManager = TyDeviceActivator.getActiveManager()
        val startActiveBean = ActivatorConfig().apply {
            activeMode = TyDeviceActiveModeEnum.EZ_NO_BIND
            this.password = token
            this.homeName = ssid
            this.deviceId = password
            timeout = 120
            context = mContext
            activeListener = object : ActiveListenerAdapter() {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    resultSuccess(16, buildScanConfig(deviceBean, 1, SearchConfigModel.token))
                }
            }
        }

        ezActiveManager?.startActive(startActiveBean)
    }

    fun stopEzActive() {
        ezActiveManager?.stopActive()
    }

    fun startWifiConfig() {
        ensureTokenThen {
            // The SSID is read only with location permission and location services on; without
            // them, or with no password stored under TY_WIFI_PASSWD plus the SSID, EZ config is
            // skipped but the two modes below still start.
            if (PermissionChecker2.hasLocationPermission(mContext) && PermissionChecker2.isLocationEnabled(mContext)) {
                val ssid = Wifi.instance.getCurrentSsid()
                val password = MmkvStorage.getString("TY_WIFI_PASSWD" + ssid)
                if (!TextUtils.isEmpty(password)) {
                    startEzConfig(ssid, password)
                }
            }

            // These run inside the token callback, so their own ensureTokenThen calls find the
            // token set and start at once.
            configFreePwdDevices()
            startGatewayRouterDevices()
        }
    }

    fun startGatewayRouterDevices() {
        val homeDevIds = TyDeviceActivator.getHomeDevIds(mHomeId)
        ensureTokenThen {
            startGatewayRouterConfig(homeDevIds)
        }
    }

    private fun startGatewayRouterConfig(devIds: List<String>) {
        val password = token
        password ?: return
        gwRouterActiveManager = TyDeviceActivator.getActiveManager()
        val startActiveBean = ActivatorConfig().apply {
            activeMode = TyDeviceActiveModeEnum.GW_ROUTER
            this.password = password
            tokenList = devIds
            timeout = 120
            context = mContext
            activeListener = object : ActiveListenerAdapter() {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    // ZigBee sub-devices are tagged with type 8, as in startSubDeviceConfig, and
                    // all others with type 1; both are reported under code 64.
                    if (deviceBean.isZigBeeSubDev) {
                        resultSuccess(64, buildScanConfig(deviceBean, 8, SearchConfigModel.token))
                    } else {
                        resultSuccess(64, buildScanConfig(deviceBean, 1, SearchConfigModel.token))
                    }
                }
            }
        }

        gwRouterActiveManager?.startActive(startActiveBean)
    }

    fun stopGatewayRouterActive() {
        gwRouterActiveManager?.stopActive()
    }

    fun stopSubActive() {
        subActiveManager?.stopActive()
    }

    fun stopBleWifiConfig() {
        bleActiveManager?.stopActive()
        // Also cancels any queued loop query, so polling from startLoopQueryResult stops along
        // with the Bluetooth config.
        mHandler.removeCallbacks(pendingAction)
    }

    /**
     * Leaves the Bluetooth Wi-Fi config running; onDestroy stops it separately through
     * stopBleWifiConfig.
     */
    fun stopAllActive() {
        stopEzActive()
        stopFreePassActive()
        stopGatewayRouterActive()
        stopSubActive()
    }

    /**
     * 申请token
     */
    private fun requestToken(callback: (String) -> Unit) {
        // TokenCallback ignores errors, so after a failed fetch the callback never runs and
        // neither does the action waiting in ensureTokenThen.
        val tokenCallback = TokenCallback(callback)
        TyDeviceActivator.fetchTokenList(tokenCallback)
    }

    private fun ensureTokenThen(action: () -> Unit) {
        // Example: with no stored token, two quick calls each fetch a token; the first result is
        // saved, and both actions then read that saved value.
        if (token == null) {
            requestToken { t ->
                saveTokenIfAbsent(t)
                action()
            }
        } else {
            action()
        }
    }

    private fun saveTokenIfAbsent(newToken: String) {
        if (token == null) {
            token = newToken
        }
    }

    /**
     * Afterwards the next ensureTokenThen fetches a fresh token, and startBleWifiConfig uses the
     * plain listener without polling.
     */
    fun clearToken() {
        token = null
    }

    /**
     * Hands both lists unchanged to TyDeviceActivator.cancelTokensAndDevices.
     */
    fun submitTokensAndDevices(tokens: MutableList<String>, devIds: MutableList<String>) {
        TyDeviceActivator.cancelTokensAndDevices(tokens, devIds)
    }

    /**
     * Searches, active configs and the Bluetooth Wi-Fi config with its polling are stopped. The
     * stored token in the companion object is left as is.
     */
    override fun onDestroy() {
        stopAllSearch()
        stopAllActive()
        stopBleWifiConfig()
    }

    fun startBleWifiConfig(
        uuid: String,
        ssid: String,
        pass: String,
        token: String,
        listener: ITyDeviceActiveListener
    ) {
        val config = ActivatorConfig().apply {
            this.ssid = uuid
            timestamp = mHomeId
            homeName = ssid
            deviceId = pass
            password = token
            timeout = 120
            activeMode = TyDeviceActiveModeEnum.BLE_WIFI
        }

        bleActiveManager = TyDeviceActivator.getActiveManager()
        // With no stored token, the caller's listener is used directly and no polling starts; the
        // token parameter only fills the config password in either branch.
        if (SearchConfigModel.token.isNullOrEmpty()) {
            config.activeListener = listener
            bleActiveManager?.startActive(config)
        } else {
            // Non-null here because the branch above caught both null and empty.
            val savedToken = SearchConfigModel.token!!
            // The wrapper serves as the config listener and as the polling target, so a success
            // from either path passes the same notified check.
            val originListener = DeviceActiveListener(listener)
            startLoopQueryResult(uuid, savedToken, originListener)
            config.activeListener = originListener
            bleActiveManager?.startActive(config)
        }
    }

    /**
     * Wraps the caller's listener: a success or limit is forwarded at most once, posted to the
     * handler, while errors are held until a timeout; each of these paths also cancels pending
     * polling.
     */
    inner class DeviceActiveListener(private val originListener: ITyDeviceActiveListener) :
        ITyDeviceActiveListener {

        private var notified = false
        private var lastError: TyDeviceActiveErrorBean? = null

        override fun onActiveSuccess(deviceBean: DeviceBean) {
            if (!notified) {
                notified = true
                mHandler.post(object : Runnable {
                    override fun run() {
                        originListener.onActiveSuccess(deviceBean)
                    }
                })
            }
            // Runs even when already notified, so a late success from the Bluetooth manager still
            // stops polling.
            mHandler.removeCallbacks(pendingAction)
        }

        override fun onFind(devId: String) {

        }

        override fun onBind(devId: String) {
        }

        fun onTimeout() {
            // Reports the last error seen from the active manager, or a bean carrying the TIMEOUT
            // code when none arrived; the listener is called directly on the current thread, not
            // through the handler.
            val err = lastError ?: TyDeviceActiveErrorBean().apply {
                errCode = TyDeviceActiveErrorCode.TIMEOUT.errorCode
            }
            originListener.onActiveError(err)
            mHandler.removeCallbacks(pendingAction)
        }

        fun onDevIdAvailable(id: String) {
            // Polling is cancelled before the home activation call, so no loop query is queued
            // while it runs.
            mHandler.removeCallbacks(pendingAction)
            TyDeviceActivator.activateDevices(mHomeId, mutableListOf(id), object : IResultCallBack {
                override fun onError(errorCode: String, errorMessage: String) {
                    // A failed activation is reported as a timeout and carries lastError if one
                    // was recorded.
                    onTimeout()
                }

                override fun onSuccess() {
                    val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(id)
                    if (deviceBean != null) {
                        // Goes through onActiveSuccess so the notified check covers this path too;
                        // a null bean reports nothing.
                        onActiveSuccess(deviceBean)
                    }
                }
            })
        }

        override fun onActiveLimit(limitBean: TyDeviceActiveLimitBean) {
            if (!notified) {
                notified = true
                mHandler.post(object : Runnable {
                    override fun run() {
                        originListener.onActiveLimit(limitBean)
                    }
                })
            }
            mHandler.removeCallbacks(pendingAction)
        }

        override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
            // Only stored here; the caller sees it if onTimeout fires later.
            lastError = errorBean
        }

        fun forwardLimit(limitBean: TyDeviceActiveLimitBean) {
            // Lets the polling loop's limit hit reuse the notified check and the post to the
            // handler.
            onActiveLimit(limitBean)
        }
    }

    private fun startLoopQueryResult(
        targetUuid: String,
        token: String,
        originListener: DeviceActiveListener
    ) {
        // Start time for the 120000 ms limit, set before the first post so every later round
        // measures from this point.
        loopStartTime = System.currentTimeMillis()

        // Stored in a field so postDelayed can queue the same object again and removeCallbacks can
        // cancel it.
        pendingAction = Runnable {
            TyDeviceActivator.startLoopActivate(token, object : ILoopResultCallBack {
                override fun onResult(
                    successList: MutableList<out com.tuya.smart.sdk.bean.DeviceBean>?,
                    limitList: MutableList<out TyDeviceActiveLimitBean>?
                ) {
                    // limitList is searched when successList has no matching uuid. When neither
                    // list matches, the timeout check follows.
                    if (!successList.isNullOrEmpty()) {
                        // A match needs the target uuid and a non-empty devId; a uuid match whose
                        // devId is still empty is skipped and polling continues.
                        val hit = successList.firstOrNull { it.uuid == targetUuid && !TextUtils.isEmpty(it.devId) }
                        if (hit != null) {
                            originListener.onDevIdAvailable(hit.devId)
                            return
                        }
                    }
                    if (!limitList.isNullOrEmpty()) {
                        val hit = limitList.firstOrNull { it.uuid == targetUuid }
                        if (hit != null) {
                            // 迭代环中出现限制结果，按照限制处理并结束
                            originListener.forwardLimit(hit)
                            return
                        }
                    }

                    // Example: started at t=0, a round ending at 119000 ms queues the next for
                    // about 121000 ms; that round then exceeds 120000 and times out.
                    if (System.currentTimeMillis() - loopStartTime > loopTimeoutMs) {
                        originListener.onTimeout()
                    } else {
                        mHandler.postDelayed(pendingAction, loopIntervalMs)
                    }
                }

                override fun onFailure(errorCode: String, errorMsg: String) {
                    // A failure is handled like a result with no match: retry after the interval
                    // until the time limit has passed.
                    if (System.currentTimeMillis() - loopStartTime > loopTimeoutMs) {
                        originListener.onTimeout()
                    } else {
                        mHandler.postDelayed(pendingAction, loopIntervalMs)
                    }
                }

            })
        }

        // The first query runs as soon as the handler gets to it; later ones are spaced by
        // loopIntervalMs.
        mHandler.post(pendingAction)
    }

    /**
     * Empty bodies let the anonymous listeners above override only the callbacks they use.
     */
    open class ActiveListenerAdapter : ITyDeviceActiveListener {
        override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
        }

        override fun onActiveLimit(limitBean: TyDeviceActiveLimitBean) {
        }

        override fun onFind(devId: String) {
        }

        override fun onBind(devId: String) {
        }
    }

    fun buildScanConfig(
        dev: DeviceBean?,
        type: Int,
        token: String?
    ): DeviceScanConfigBean {
        val bean = DeviceScanConfigBean()
        // A null device yields a bean with only its defaults, none of these fields set.
        dev?.let {
            bean.deviceType = type
            bean.deviceConfigId = it.uuid
            bean.deviceConfigName = it.name
            bean.deviceConfigIcon = it.iconUrl
            bean.token = token
            bean.deviceBean = it
        }
        return bean
    }

    fun buildScanConfigFromLimit(
        limit: TyDeviceActiveLimitBean?,
        deviceType: Int
    ): DeviceScanConfigBean {
        val bean = DeviceScanConfigBean()
        // Same as buildScanConfig, but the limit bean goes into errorRespBean and no token or
        // device bean is set.
        limit?.let {
            bean.deviceType = deviceType
            bean.deviceConfigId = it.uuid
            bean.deviceConfigName = it.name
            bean.deviceConfigIcon = it.iconUrl
            bean.errorRespBean = it
        }
        return bean
    }

    companion object {
        /**
         * Shared by all instances and kept across onDestroy; in this file it is set only by
         * saveTokenIfAbsent and reset by clearToken.
         */
        var token: String? = null
    }
}
