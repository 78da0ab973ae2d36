/*
 * Routes a device-reset screen to the next configuration step for a chosen mode. onModeSelected
 * stores the mode in configMode. If ActivatorState reports activating or bleEnabled, it fetches a
 * token behind a full-page loader and starts the config screen with the stored values. Otherwise
 * it goes to jumpToConfigPage, which picks a screen for each mode. openWithBundle passes the
 * stored values, configMode's type and, when fota is false, the BLE scan list to
 * DeviceBindNavigator. Branches that cast context need it to be an Activity.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity
import com.tuya.smart.activator.ui.body.ui.activity.DeviceCameraConfigActivity
import com.tuya.smart.activator.ui.body.ui.activity.DeviceMobileScanConfigActivity
import com.tuya.smart.activator.ui.body.ui.activity.ScanGatewayActivity
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity
import com.tuya.smart.activator.ui.body.ui.activity.WifiHotspotTipActivity
import com.tuya.smart.activator.ui.body.ui.contract.ResetDeviceContract
import com.tuya.smart.common.light.ActivatorState
import com.tuya.smart.common.light.BlueScanManager2
import com.tuya.smart.common.light.DeviceBindNavigator
import com.tuya.smart.common.light.DeviceInfoModel
import com.tuya.smart.common.light.LightPresenter
import com.tuya.smart.common.light.ProgressUtils
import com.tuya.smart.common.light.ToastUtil5
import com.tuya.smart.common.light.finishActivity
import java.io.Serializable

internal class ResetDevicePresenter(val context: Context, view: ResetDeviceContract.View) : LightPresenter(), ResetDeviceContract.Presenter {

    private val activatorHelper = DeviceInfoModel(context)
    /**
     * Stays null if the mode number has no matching enum. It is read again later by the token
     * callback and by openWithBundle.
     */
    private var configMode: ConfigModeEnum? = null
    override fun onModeSelected(mode: Int, isBleWifi: Boolean) {
        ConfigModeEnum.getFromType(mode)?.apply {
            configMode = this
            if (ActivatorState.activating || ActivatorState.bleEnabled) {
                val ssid = ActivatorState.deviceName
                val pass = ActivatorState.wifiSsid
                // With an empty ssid, no token is fetched and there is no fallback to
                // jumpToConfigPage, so the selection does nothing.
                if (!ssid.isNullOrEmpty()) {
                    ProgressUtils.showFullPageLoadingNoText(context)
                    // The loader is dismissed in both callbacks. On failure, only the message is
                    // shown as a toast and the screen stays open.
                    activatorHelper.fetchInfo({ token ->
                        ProgressUtils.dismissFullPageLoadingIfAllowed()
                        configMode?.run {
                            if (!isBleWifi) {
                                startConfigActivity(ssid, pass ?: "", token, this)
                            } else {
                                // For a BLE Wi-Fi device in EZ mode, control goes to the Bluetooth
                                // scan with the network values. Other modes go through
                                // startConfigActivity, the same as without BLE.
                                if (this == ConfigModeEnum.EZ) {
                                    openWithBundle(ssid, pass ?: "", token, false)
                                    finishActivity(context)
                                } else {
                                    startConfigActivity(ssid, pass ?: "", token, this)
                                }
                            }
                        }
                    }, { _, message ->
                        ProgressUtils.dismissFullPageLoadingIfAllowed()
                        ToastUtil5.showToast(context, message)
                    })
                }
            } else {
                configMode?.run(::jumpToConfigPage)
            }

        }
    }

    private fun startConfigActivity(ssid: String, password: String, token: String, linkMode: ConfigModeEnum) {
        // Only AP and EZ launch a screen. Any other mode returns early, so the current activity is
        // not finished.
        when (linkMode) {
            ConfigModeEnum.AP -> {
                WifiHotspotTipActivity.actionStart(context as Activity, token, ssid, password)
            }

            ConfigModeEnum.EZ -> {
                DeviceActivatorActivity.actionStart(
                    context as Activity,
                    ssid,
                    password,
                    token,
                    linkMode = linkMode
                )
            }

            else -> return
        }
        finishActivity(context)

    }

    fun jumpToConfigPage(linkMode: ConfigModeEnum) {
        when (linkMode) {
            // These modes open WifiChooseActivity with only the link mode and fetch no token here.
            ConfigModeEnum.AP, ConfigModeEnum.EZ, ConfigModeEnum.QC -> {
                WifiChooseActivity.actionStart(context, linkMode = linkMode)
            }

            ConfigModeEnum.SUB433, ConfigModeEnum.ZIGSUB -> {
                DeviceActivatorActivity.actionStart(
                    context as Activity,
                    uuid = ActivatorState.uuid,
                    linkMode = linkMode
                )
            }

            // The token is fetched first, and the camera config then opens with an empty ssid and
            // password. The return skips the shared finish below, because finishing happens in the
            // success callback. On failure the screen stays open.
            ConfigModeEnum.QC_NO_WIFI -> {
                ProgressUtils.showFullPageLoadingNoText(context)
                activatorHelper.fetchInfo({ token ->
                    ProgressUtils.dismissFullPageLoadingIfAllowed()
                    DeviceCameraConfigActivity.actionStart(context as Activity, "", "", token)
                    finishActivity(context)
                }, { _, message ->
                    ProgressUtils.dismissFullPageLoadingIfAllowed()
                    ToastUtil5.showToast(context, message)
                })
                return
            }

            ConfigModeEnum.GPRS, ConfigModeEnum.QRCODE -> {
                // Passes the numeric type of the mode, not the enum.
                DeviceMobileScanConfigActivity.actionStart(context as Activity, linkMode.type)
            }

            ConfigModeEnum.BT -> {
                // fota is true here, so no scan list is attached.
                openWithBundle("", "", "", true)
            }

            ConfigModeEnum.WN -> {
                ScanGatewayActivity.actionStart(context as Activity)
            }

            else -> return
        }
        // Only branches that launched a screen synchronously reach this line. Unmatched modes have
        // already returned.
        finishActivity(context)
    }


    private fun openWithBundle(ssid: String, password: String, token: String, fota: Boolean) {
        val bundle = Bundle()
        // Empty values are left out of the bundle, so the receiving screen sees those keys as
        // absent.
        if (!TextUtils.isEmpty(ssid)) {
            bundle.putString("ssid", ssid)
        }
        if (!TextUtils.isEmpty(password)) {
            bundle.putString("password", password)
        }
        if (!TextUtils.isEmpty(token)) {
            bundle.putString("token", token)
        }
        configMode?.run { bundle.putInt("linkmode", this.type) }
        // The scan list is attached under flagDeviceList only when it is not empty. It is cast to
        // Serializable so it fits putSerializable.
        if (!fota) {
            val deviceBeanList = BlueScanManager2.getInstance().scanList
            if (deviceBeanList.isNotEmpty()) {
                val tyDiscoverDeviceData: List<TyDiscoverDeviceData>? = BlueScanManager2.getInstance().scanList
                bundle.putSerializable("flagDeviceList", tyDiscoverDeviceData as Serializable)
            }
        }
        DeviceBindNavigator.startBlueScan(context, bundle)
    }
}
