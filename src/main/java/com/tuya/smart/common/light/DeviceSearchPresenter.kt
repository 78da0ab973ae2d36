package com.tuya.smart.common.light

import android.content.Context
import android.os.Message
import com.tuya.smart.activator.auto.ui.searchv2.Contract
import com.tuya.smart.activator.auto.ui.searchv2.SearchConfigModel
import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.home.sdk.bean.LightningSearchBean
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * Presenter for device search
 */
class DeviceSearchPresenter(
    mContext: Context,
    mView: Contract.View,
    mHost: Contract.HostPresenter
) : Contract.BasePresenter(mContext, mView, mHost), Contract.DeviceOperatePresenter {

    private val searchModel: SearchConfigModel = mHost.getModel()
    private val deviceScanConfigs: Map<String, DeviceScanConfigBean> = mHost.getDevMap()
    private var discoveryActive = true

    /**
     * Runs the submission on teardown; it is skipped once stopDiscovery has been called.
     */
    override fun onDestroy() {
        submitActiveDevices()
    }

    override fun removeDevices() {
        val ids = getHost().getKeys()
        for (id in ids) {
            searchModel.removeDevice(id)
        }
    }

    /**
     * Keeps the scanned devices from being submitted when the presenter is destroyed
     */
    fun stopDiscovery() {
        discoveryActive = false
    }

    /**
     * Start configuration for selected device
     *
     * @param bean Device scan config bean
     */
    fun startConfig(bean: DeviceScanConfigBean?) {
        if (bean == null) {
            return
        }

        // A bean with an error response shows only that error, because the limit list is replaced
        // rather than appended to.
        if (bean.getErrorRespBean() != null) {
            getHost().getActiveLimitBeans().clear()
            getHost().getActiveLimitBeans().add(bean.getErrorRespBean())
            getHost().handleEventType(1)
        } else {
            view.showLoading()
            val devId = bean.getDeviceBean().devId
            searchModel.addDeviceToHome(devId)
        }
    }

    /**
     * Submits the tokens and device ids of the scanned devices
     */
    fun submitActiveDevices() {
        if (!discoveryActive) {
            return
        }
        // Tokens and devIds are filled in step, so index i in both lists belongs to the same
        // device.
        val tokens: ArrayList<String> = ArrayList()
        val devIds: ArrayList<String> = ArrayList()
        val lightningBeans: ArrayList<LightningSearchBean> = ArrayList()

        // type 1 devices are submitted by token and id, type 9 devices by their lightning bean
        for (bean in deviceScanConfigs.values) {
            if (bean.getDeviceType() == 1) {
                // Empty strings stand in for a missing token or device, so both lists keep the
                // same length.
                tokens.add(bean.getToken() ?: "")
                val deviceBean: DeviceBean? = bean.getDeviceBean()
                devIds.add(deviceBean?.devId ?: "")
            } else if (bean.getDeviceType() == 9) {
                lightningBeans.add(bean.getLightningBean())
            }
        }

        // Both submissions run even when no bean matched, passing empty lists.
        searchModel.submitTokensAndDevices(tokens, devIds)
        TyDeviceActivator.getLightningSearchManager().cancelSearch(lightningBeans)
    }

    override fun handleMessage(msg: Message): Boolean {
        // msg.obj must be a Result for every message, or the cast throws.
        val result = msg.obj as Result

        // 4368 carries the found device, 4369 an error message
        when (msg.what) {
            4368 -> {
                val deviceBean = result.obj
                if (deviceBean is DeviceBean) {
                    handleDeviceFound(deviceBean)
                }
            }
            4369 -> if (result.error != null) {
                showError(result.error)
            }
        }
        // Reports every message as handled, including unknown codes.
        return true
    }

    /**
     * Handle device found from search
     *
     * @param bean Device bean
     */
    private fun handleDeviceFound(bean: DeviceBean) {
        view.hideLoading()
        // The host list ends up holding only this device.
        getHost().getDeviceBeans().clear()
        getHost().getDeviceBeans().add(bean)
        getHost().handleEventType(1)
    }

    /**
     * Show error message
     *
     * @param error Error message
     */
    private fun showError(error: String) {
        view.hideLoading()
        ToastUtils.show(context, error)
    }
}
