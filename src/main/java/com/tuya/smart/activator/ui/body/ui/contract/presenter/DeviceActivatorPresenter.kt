/*
 * Drives device pairing for a setup screen. startActivation builds an ActivatorConfig with a
 * listener, hands it to the manager from TyDeviceActivator and starts a 120-second countdown on a
 * single-thread scheduler. Listener callbacks move the view through three steps (found, bound,
 * activated), each shown once, and record activated or limit-reached devices in BindDeviceManager.
 * Errors are routed by currentMode, the mode of the latest start, to a mode-specific page; the AP,
 * EZ and BLE_WIFI handlers act only on their first error but finish the activity on every call.
 * onStart restarts pairing from the public parameter fields, and onDestroy shuts the scheduler
 * down and stops the manager.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter

import android.content.Context
import com.tuya.smart.activator.core.api.ITyActiveManager
import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity
import com.tuya.smart.activator.ui.body.ui.contract.view.IActivatorView
import com.tuya.smart.activator.ui.body.ui.data.enum_.BleWifiOrAPErrorCode
import com.tuya.smart.activator.ui.kit.utils.runOnMainThread
import com.tuya.smart.android.hardware.bean.HgwBean
import com.tuya.smart.common.light.ActivatorConfig
import com.tuya.smart.common.light.ActivatorState
import com.tuya.smart.common.light.ActivatorPresenter
import com.tuya.smart.common.light.BindDeviceManager
import com.tuya.smart.common.light.DeviceBindNavigator
import com.tuya.smart.common.light.MmkvStorage
import com.tuya.smart.common.light.finishActivity
import com.tuya.smart.sdk.bean.DeviceBean
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * mView receives every UI change; mContext goes into the config and is used to open
 * WifiChooseActivity and to finish the activity.
 */
class DeviceActivatorPresenter(private val mContext: Context, val mView: IActivatorView) :
    ActivatorPresenter() {

    /**
     * Replaced on every startActivation; onStop stops whichever manager was stored last.
     */
    private var activeManager: ITyActiveManager? = null

    /**
     * Parameters read only by onStart, which passes them back into startActivation;
     * startActivation itself never writes them.
     */
    var token: String? = null
    var ssid: String? = null
    var password: String? = null
    var qrCode: String? = null
    var subToken: String? = null
    var hgwBean: HgwBean? = null
    /**
     * Mode that onStart restarts with; when null, onStart does nothing.
     */
    var configMode: ConfigModeEnum? = null
    /**
     * Mode of the most recent startActivation, used for error dispatch and the step-three save;
     * stays EZ until a start happens.
     */
    private var currentMode: ConfigModeEnum = ConfigModeEnum.EZ
    var extraInfo: String? = null

    /**
     * Guards so each step view is shown at most once; the step-three flag is never cleared in this
     * class, so later successes take the other branch of updateToStepThree.
     */
    var stateStepOneView = false
    var stateStepTwoView = false
    private var stateStepThreeView = false

    /**
     * Runs the countdown ticks on one thread; after onDestroy shuts it down, startProgressMonitor
     * schedules nothing.
     */
    private val executor = Executors.newScheduledThreadPool(1)
    private var stopActive = false
    /**
     * Handle of the running countdown, cancelled on restart, on reaching step three and by its own
     * last tick.
     */
    private var progressTask: ScheduledFuture<*>? = null


    /**
     * 停止配网
     */
    override fun onStop() {
        // stopActive is cleared on each start, so each started manager is stopped at most once.
        if (!stopActive) {
            // Null before any start, in which case only the flag is set.
            activeManager?.stopActive()
            stopActive = true
        }
    }

    /**
     * 按已保存的配网参数重新开始配网
     */
    override fun onStart() {
        // Each mode restarts only when the fields it needs are present: QC_NO_WIFI needs none, WN
        // needs a gateway bean, and unlisted modes or a null configMode start nothing.
        configMode?.also {
            when (it) {
                ConfigModeEnum.EZ,
                ConfigModeEnum.AP,
                ConfigModeEnum.QC -> {
                    // EZ, AP and QC need both ssid and password non-empty.
                    if (!ssid.isNullOrEmpty() && !password.isNullOrEmpty()) {
                        startActivation(
                            ssid, token, password, qrCode, subToken, extraInfo, hgwBean, it
                        )
                    }
                }
                ConfigModeEnum.QC_NO_WIFI -> {
                    startActivation(ssid, token, password, qrCode, subToken, extraInfo, hgwBean, it)
                }
                ConfigModeEnum.ZIGSUB,
                ConfigModeEnum.SUB433 -> {
                    if (!subToken.isNullOrEmpty()) {
                        startActivation(
                            ssid, token, password, qrCode, subToken, extraInfo, hgwBean, it
                        )
                    }
                }
                ConfigModeEnum.QRCODE,
                ConfigModeEnum.BLE -> {
                    if (!qrCode.isNullOrEmpty()) {
                        startActivation(
                            ssid, token, password, qrCode, subToken, extraInfo, hgwBean, it
                        )
                    }
                }
                ConfigModeEnum.WN -> {
                    hgwBean?.let { hgw ->
                        startActivation(
                            ssid, token, password, qrCode, subToken, extraInfo, hgw, it
                        )
                    }
                }
                ConfigModeEnum.BLE_WIFI -> {
                    // BLE_WIFI also needs a non-empty QR code.
                    if (!ssid.isNullOrEmpty() && !password.isNullOrEmpty() && !qrCode.isNullOrEmpty()) {
                        startActivation(
                            ssid, token, password, qrCode, subToken, extraInfo, hgwBean, it
                        )
                    }
                }
                ConfigModeEnum.MESH_GW -> {
                    if (!ssid.isNullOrEmpty() && !password.isNullOrEmpty()) {
                        startActivation(
                            ssid, token, password, qrCode, subToken, extraInfo, hgwBean, it
                        )
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * The scheduler is shut down before stopping; by the executor's default shutdown policy
     * pending periodic ticks are dropped, and no new countdown can be scheduled.
     */
    override fun onDestroy() {
        super.onDestroy()
        executor.shutdown()
        onStop()
    }


    /**
     * 更新到第一步操作界面
     */
    private fun updateToStepOne() {
        // onFind can fire more than once; the flag keeps the view from being told twice.
        if (!stateStepOneView) {
            stateStepOneView = true
            mView.updateToStepOne()
        }
    }

    /**
     * 更新到第二步操作界面
     */
    private fun updateToStepTwo() {
        if (!stateStepTwoView) {
            stateStepTwoView = true
            mView.updateToStepTwo()
        }
    }

    /**
     * 更新到第三步操作界面
     */
    private fun updateToStepThree() {
        // On the first success or limit callback, show step three and, for the Wi-Fi based modes,
        // store ActivatorState's Wi-Fi SSID under a key built from the prefix plus the device
        // name.
        if (!stateStepThreeView) {
            stateStepThreeView = true
            mView.updateToStepThree()
            if (currentMode == ConfigModeEnum.AP || currentMode == ConfigModeEnum.EZ ||
                currentMode == ConfigModeEnum.QC || currentMode == ConfigModeEnum.BLE_WIFI ||
                currentMode == ConfigModeEnum.MESH_GW
            ) {
                MmkvStorage.putString2(
                    "TY_WIFI_PASSWD${ActivatorState.instance.deviceName}",
                    ActivatorState.instance.wifiSsid
                )
            }
        } else {
            // Later callbacks, such as a second device in the same session, push the full lists of
            // bound and limit-reached devices to the navigator instead.
            val devices = BindDeviceManager.getInstance().getDevices()
            val activeLimitDevices = BindDeviceManager.getInstance().getActiveLimitDevices()
            DeviceBindNavigator.updateBindSuccessDevices(devices, activeLimitDevices)
        }
        // Either way the countdown stops, without interrupting a tick already running.
        progressTask?.cancel(false)
    }

    /**
     * 进度条监听
     */
    private fun startProgressMonitor() {
        // Cancel a countdown left from an earlier start so two never tick together.
        progressTask?.cancel(false)
        // Scheduling on a shut-down executor would throw RejectedExecutionException, so return
        // quietly after onDestroy.
        if (executor.isShutdown) return
        val bindDeviceCountdown = 120L
        var timeLeft = bindDeviceCountdown
        // Ticks start at once and then every second; timeLeft is only read and changed on the main
        // thread. The view shows 119 down to 0, and the tick after 0 (about 120 s in) cancels the
        // countdown.
        progressTask = executor.scheduleAtFixedRate({
            runOnMainThread {
                if (timeLeft-- <= 0) {
                    progressTask?.cancel(false)
                } else {
                    mView.updateProgress(timeLeft)
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS)
    }

    /**
     * Set by the AP, EZ and BLE_WIFI handlers on their first error and never cleared here, so
     * later errors in those modes only finish the activity again; other modes' handlers ignore it.
     */
    private var resultHandled = false

    /**
     * 绑定结果处理
     */
    private fun reportFailure(code: String?) {
        // Only forwards to dispatchError; success is handled in the listener, not here.
        dispatchError(code)
    }

    /**
     * 失败原因分发
     *
     * @param code 错误代码
     */
    private fun dispatchError(code: String?) {
        // Uses currentMode, the mode of the last start, not configMode; unlisted modes show
        // nothing.
        when (currentMode) {
            ConfigModeEnum.EZ ->
                handleEzFailure()
            ConfigModeEnum.AP ->
                handleApError(code)
            ConfigModeEnum.QC ->
                showQcFailure()
            ConfigModeEnum.BLE_WIFI ->
                handleBleWifiError(code)
            ConfigModeEnum.BLE ->
                showBleFailure()
            ConfigModeEnum.QRCODE ->
                showQrFailure()
            ConfigModeEnum.ZIGSUB, ConfigModeEnum.SUB433 ->
                handleSubDeviceFailure(code)
            ConfigModeEnum.WN ->
                showWnFailure()
            ConfigModeEnum.MESH_GW ->
                showMeshGwFailure()
            ConfigModeEnum.QC_NO_WIFI ->
                showQcNoWifiFailure()
            else -> {
            }
        }
    }

    /**
     * 处理蓝牙 WIFI 配网失败
     *
     * @param code 错误代码
     */
    private fun handleBleWifiError(code: String?) {
        if (!resultHandled) {
            resultHandled = true
            // A non-empty code must be numeric text, since toInt throws otherwise; a null or empty
            // code leads to the timeout page.
            code?.takeIf { it.isNotEmpty() }?.let {
                val errorCodeInt = it.toInt()
                // Sets are checked in order: general errors, no router, wrong password; any other
                // code maps through fromErrorCode, which yields OTHER when no constant matches.
                when {
                    errorHandler.contains(errorCodeInt) -> {
                        mView.jumpToBleWifiOtherPage(fromErrorCode(errorCodeInt))
                    }
                    notRountHandler.contains(errorCodeInt) -> {
                        mView.jumpToBleWifiNoRouterPage(fromErrorCode(errorCodeInt))
                    }
                    wrongPasswordHandler.contains(errorCodeInt) -> {
                        // With needRetry set the activator UI is closed instead of reopening Wi-Fi
                        // selection with the password-error reason.
                        if (ActivatorState.instance.needRetry) {
                            DeviceBindNavigator.closeActivatorUi()
                        } else {
                            WifiChooseActivity.startWifiChooseActivity(
                                mContext,
                                WifiChooseActivity.RestartWifiChooseType.PASSWORD_ERROR
                            )
                        }
                    }
                    else -> {
                        mView.jumpToBleWifiOtherPage(fromErrorCode(errorCodeInt))
                    }
                }
            } ?: mView.jumpToBleWifiOtherPage(BleWifiOrAPErrorCode.TIMEOUT)

        }
        // Runs on every error, even one ignored because of resultHandled.
        finishActivity(mContext)
    }

    /**
     * Linear scan of the enum that returns the first constant whose errorCode equals the argument;
     * a code that no constant carries gives OTHER.
     */
    private fun fromErrorCode(errorCodeInt: Int): BleWifiOrAPErrorCode {
        for (value in BleWifiOrAPErrorCode.values()) {
            if (value.errorCode == errorCodeInt) {
                return value
            }
        }
        return BleWifiOrAPErrorCode.OTHER
    }

    /**
     * 展示QC配网失败界面
     */
    private fun showQcFailure() {
        // Has no resultHandled guard, so each QC error shows the page again.
        mView.showFailurePage(ConfigModeEnum.QC.type)
    }

    /**
     * 处理AP配网失败
     *
     * @param code 错误代码
     */
    private fun handleApError(code: String?) {
        if (!resultHandled) {
            resultHandled = true
            when {
                // The string check comes first, so 1006 reaches the generic AP failure page and
                // never the range or set checks.
                code != null && "1006" == code -> {
                    mView.showFailurePage(ConfigModeEnum.AP.type)
                }
                // The non-empty check smart-casts code, so toInt below works on a non-null string;
                // it still throws on non-numeric text.
                code?.takeIf { it.isNotEmpty() } != null -> {
                    val codeInt = code.toInt()
                    // The count of enum constants is the upper bound: with, say, 20 constants,
                    // codes 0 and 21 go straight to the other-errors page, while 1 to 20 go
                    // through the sets.
                    val errorCodeMaxValue = BleWifiOrAPErrorCode.values().size
                    when {
                        1 > codeInt || errorCodeMaxValue < codeInt -> {
                            mView.jumpToBleWifiOtherPage(fromErrorCode(codeInt))
                        }
                        errorHandler.contains(codeInt) -> {
                            mView.jumpToBleWifiOtherPage(fromErrorCode(codeInt))
                        }
                        notRountHandler.contains(codeInt) -> {
                            mView.jumpToBleWifiNoRouterPage(fromErrorCode(codeInt))
                        }
                        wrongPasswordHandler.contains(codeInt) -> {
                            if (ActivatorState.instance.needRetry) {
                                DeviceBindNavigator.closeActivatorUi()
                            } else {
                                WifiChooseActivity.startWifiChooseActivity(
                                    mContext,
                                    WifiChooseActivity.RestartWifiChooseType.PASSWORD_ERROR
                                )
                            }
                        }
                        else -> {
                            mView.jumpToBleWifiOtherPage(fromErrorCode(codeInt))
                        }
                    }
                }
                else -> {
                    // A null or empty code is treated as a timeout.
                    mView.jumpToBleWifiOtherPage(BleWifiOrAPErrorCode.TIMEOUT)
                }

            }
        }
        finishActivity(mContext)
    }

    /**
     * 处理EZ配网失败
     */
    private fun handleEzFailure() {
        if (!resultHandled) {
            resultHandled = true
            // Incremented once per handled EZ failure, before the page is shown.
            ActivatorState.instance.linkMode++
            mView.showFailurePage(ConfigModeEnum.EZ.type)
        }
        finishActivity(mContext)
    }

    /**
     * 蓝牙设备失败展示
     */
    private fun showBleFailure() {
        mView.showSingleBleConfigFailureView()
    }

    /**
     * 二维码配网失败展示
     */
    private fun showQrFailure() {
        mView.showQRCodeConfigFailureView()
    }

    /**
     * 处理子设备失败
     */
    private fun handleSubDeviceFailure(code: String?) {
        // Sub-device errors ignore resultHandled; only the over-limit code gets a tip with that
        // constant's text, and any other or missing code gets the page for currentMode.
        if (code == null || code.isEmpty()) {
            mView.showFailurePage(currentMode.type)
        } else {
            // Throws on non-numeric text.
            val errorCode = code.toInt()
            if (errorCode == BleWifiOrAPErrorCode.SUB_DEV_OVER_LIMIT.errorCode) {
                mView.showFailureTip(BleWifiOrAPErrorCode.SUB_DEV_OVER_LIMIT.desc)
            } else {
                mView.showFailurePage(currentMode.type)
            }
        }
    }

    /**
     * 展示Mesh网关配网失败
     */
    private fun showMeshGwFailure() {
        mView.showMeshGwConfigFailureView()
    }

    /**
     * 展示QC直连配网失败
     */
    private fun showQcNoWifiFailure() {
        // The type comes from the core's mode enum rather than ConfigModeEnum.
        mView.showFailurePage(TyDeviceActiveModeEnum.QC_NO_WIFI.type)
    }

    /**
     * 展示WN配网失败
     */
    private fun showWnFailure() {
        mView.showFailurePage(ConfigModeEnum.WN.type)
    }

    /**
     * 开始配网
     */
    fun startActivation(
        ssid: String?, token: String?, password: String?, qrCode: String?,
        subToken: String?, extraInfo: String?, hgwBean: HgwBean?, mode: ConfigModeEnum
    ) {
        // Set first so that any callback from this start, including an early error, dispatches by
        // this mode.
        currentMode = mode

        // Passed as the config timeout; the countdown in startProgressMonitor uses its own 120 s
        // value.
        val timeout = 120L
        val activeConfig = ActivatorConfig().apply {
            homeName = ssid
            this.context = mContext
            // timestamp is taken from ActivatorState's activator timeout.
            timestamp = ActivatorState.instance.getActivatorTimeout()
            deviceId = password
            this.password = token
            this.ssid = qrCode
            gateway = hgwBean
            this.token = subToken
            this.timeout = timeout
            // onFind, onBind and success or limit map to steps one, two and three; errors go
            // through reportFailure.
            activeListener = object : ITyDeviceActiveListener {
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    val bindDeviceManager = BindDeviceManager.getInstance()
                    bindDeviceManager.addDevice(deviceBean)
                    updateToStepThree()
                }

                override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                    reportFailure(errorBean.errCode)
                }

                override fun onActiveLimit(limitBean: TyDeviceActiveLimitBean) {
                    val bindDeviceManager = BindDeviceManager.getInstance()
                    bindDeviceManager.addActiveLimitDevice(limitBean)
                    updateToStepThree()
                }

                override fun onFind(devId: String) {
                    updateToStepOne()
                }

                override fun onBind(devId: String) {
                    updateToStepTwo()
                }
            }
        }
        // Only these modes get an activeMode here; BLE_WIFI, BLE and MESH_GW keep whatever value
        // ActivatorConfig holds by default.
        when (mode) {
            ConfigModeEnum.EZ -> {
                activeConfig.activeMode = TyDeviceActiveModeEnum.EZ
            }
            ConfigModeEnum.AP -> {
                activeConfig.activeMode = TyDeviceActiveModeEnum.AP
            }
            ConfigModeEnum.QC -> {
                activeConfig.activeMode = TyDeviceActiveModeEnum.QC
            }
            ConfigModeEnum.QC_NO_WIFI -> {
                activeConfig.activeMode = TyDeviceActiveModeEnum.QC_NO_WIFI
            }
            ConfigModeEnum.QRCODE -> {
                activeConfig.activeMode = TyDeviceActiveModeEnum.QR
            }
            ConfigModeEnum.WN -> {
                activeConfig.activeMode = TyDeviceActiveModeEnum.WN
            }
            ConfigModeEnum.ZIGSUB, ConfigModeEnum.SUB433 -> {
                activeConfig.activeMode = TyDeviceActiveModeEnum.SUB
            }
            else -> {

            }

        }

        activeManager = TyDeviceActivator.getActiveManager()
        // Cleared before starting so the next onStop stops this manager.
        stopActive = false
        activeManager?.startActive(activeConfig)
        // Started after the manager is asked to begin, so the countdown restarts from 120 on each
        // call.
        startProgressMonitor()
    }

    companion object {

        /**
         * Codes sent to the generic other-errors page by both the AP and BLE_WIFI handlers.
         */
        private val errorHandler = HashSet<Int>().also {
            it.add(BleWifiOrAPErrorCode.FORM_ERROR.errorCode)
            it.add(BleWifiOrAPErrorCode.CANNOT_NOT_CONNECT_ROUTER.errorCode)
            it.add(BleWifiOrAPErrorCode.CONNOT_NOT_CONNECT_CLOUDY.errorCode)
            it.add(BleWifiOrAPErrorCode.DHCP_DISPATCH_FAIL.errorCode)
        }

        /**
         * Codes that open the no-router page.
         */
        private val notRountHandler = HashSet<Int>().also {
            it.add(BleWifiOrAPErrorCode.NOT_FOUND_ROUTER.errorCode)
        }

        /**
         * Codes that lead to closing the UI or re-entering Wi-Fi selection.
         */
        private val wrongPasswordHandler = HashSet<Int>().also {
            it.add(BleWifiOrAPErrorCode.WIFI_PASSWORD_ERROR.errorCode)
        }
    }
}
