/*
 * Drives the device pairing screens. After binding, showBindSuccess copies the bound and
 * activation-limited devices from BindDeviceManager into TyBindSuccessManager, registers
 * BindResultListener and opens the success page. When that page reports back, the listener may
 * notify DeviceActiveManager of a single new device, then clears BindDeviceManager and closes the
 * activator UI. navigateToConfig picks a config mode for a chosen category, stores the category,
 * retry flag and sometimes the uuid in ActivatorState, and opens either the Wi-Fi chooser or a
 * reset or scan screen. The ActivatorState.activating flag set there decides which of those
 * screens opens.
 */
package com.tuya.smart.common.light

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.tuya.smart.activator.bind.success.api.TyBindSuccessManager
import com.tuya.smart.activator.bind.success.api.interfaces.IResultListener
import com.tuya.smart.activator.bluescan.ui.api.TuyaBlueScanManager
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.api.ActivatorUiBody
import com.tuya.smart.activator.ui.body.ui.activity.DeviceMobileScanConfigActivity
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity
import com.tuya.smart.sdk.bean.DeviceBean

object DeviceBindNavigator {

    fun showBindSuccess(context: Activity) {
        val devices: List<DeviceBean>? = BindDeviceManager.getInstance().devices
        val activeLimitDevices: List<TyDeviceActiveLimitBean>? =
            BindDeviceManager.getInstance().activeLimitDevices
        // Results are handed over before the listener is set and the page starts; if either list
        // is null, the hand-over is skipped but the page still opens.
        updateBindSuccessDevices(devices, activeLimitDevices)
        // 添加绑定成功结果监听器
        TyBindSuccessManager.setResultListener(BindResultListener())
        // 弹绑定成功页面
        TyBindSuccessManager.startBindSuccess(
            context,
            4,
            false,
            false
        )
    }

    fun startBlueScan(context: Context, bundle: Bundle?) {
        TuyaBlueScanManager.init(context, bundle)
    }

    /**
     * Forwards only when both lists are non-null; empty lists are still forwarded.
     */
    fun updateBindSuccessDevices(
        devices: List<DeviceBean>?,
        activeLimitDevices: List<TyDeviceActiveLimitBean>?
    ) {
        if (devices != null && activeLimitDevices != null) {
            TyBindSuccessManager.setBindResult(devices, activeLimitDevices)
        }
    }


    /**
     * Notifies only when a new device was found, exactly one device is bound and its id is not in
     * fairDevs. For example, one bound device "a" with fairDevs ["b"] is notified, but with ["a"]
     * it is not.
     */
    internal class BindResultListener : IResultListener {
        override fun onResult(foundNewDev: Boolean, fairDevs: List<String>) {
            if (foundNewDev) {
                val devices = BindDeviceManager.getInstance().devices
                if (devices != null && devices.size == 1) {
                    val bean = devices.firstOrNull()
                    if (bean != null && !fairDevs.contains(bean.devId)) {
                        DeviceActiveManager.getInstance().notifyDeviceFound(devices[0]?.devId)
                    }
                }
            }
            // Runs on every callback, after the check above has read the devices list, so clearing
            // must stay below it.
            BindDeviceManager.getInstance().clearAll()
            closeActivatorUi()
        }
    }

    fun closeActivatorUi() {
        ActivatorUiBody.close()
    }


    fun navigateToConfig(
        context: Context,
        target: CategoryLevelThirdBean,
        uuid: String?,
        needRetry: Boolean,
        modeParam: Int
    ) {
        var mode = modeParam

        // A non-empty sale value skips the whole method, so no state is stored and no screen
        // opens.
        if (TextUtils.isEmpty(target.sale)) {
            val linkModeTypes = target.linkModeTypes

            // A negative or unknown mode falls back to the first link mode. For example, mode -1
            // with link modes [x, y] becomes x. With no link modes the mode stays as given.
            if (mode < 0 || ConfigModeEnum.getFromType(mode) == null) {
                if (!linkModeTypes.isNullOrEmpty()) mode = linkModeTypes[0]
            }

            // If the mode is still not a known ConfigModeEnum, nothing is stored and nothing
            // opens.
            if (ConfigModeEnum.getFromType(mode) != null) {
                // 将选择品类存储到全局
                ActivatorState.categoryBean = target
                ActivatorState.needRetry = needRetry
                // activating stays true only if every mode checked is EZ or AP. One link mode
                // checks the chosen mode, two link modes check both entries, three or more always
                // clear it, and none checks the chosen mode. For example, [EZ, AP] keeps it true
                // and [EZ, ZIGSUB] clears it.
                ActivatorState.activating = true
                if (!linkModeTypes.isNullOrEmpty()) {
                    if (linkModeTypes.size == 1) {
                        if (mode != ConfigModeEnum.EZ.type && mode != ConfigModeEnum.AP.type) {
                            ActivatorState.activating = false
                        }
                    } else if (linkModeTypes.size == 2) {
                        for (config in linkModeTypes) {
                            if (config != ConfigModeEnum.EZ.type && config != ConfigModeEnum.AP.type) {
                                ActivatorState.activating = false
                                break
                            }
                        }
                    } else {
                        ActivatorState.activating = false
                    }
                } else {
                    if (mode != ConfigModeEnum.EZ.type && mode != ConfigModeEnum.AP.type) {
                        ActivatorState.activating = false
                    }
                }
                if (ActivatorState.activating) {
                    WifiChooseActivity.bdpdqbp(context)
                } else {
                    // ZIGSUB and SUB433 need a non-empty uuid; without one, nothing is stored and
                    // no screen opens.
                    if (mode == ConfigModeEnum.ZIGSUB.type) {
                        if (!TextUtils.isEmpty(uuid)) {
                            ActivatorState.uuid = uuid
                            DeviceResetActivity.bdpdqbp(context, mode)
                        }
                    } else if (mode == ConfigModeEnum.SUB433.type) {
                        if (!TextUtils.isEmpty(uuid)) {
                            ActivatorState.uuid = uuid
                            DeviceResetActivity.bdpdqbp(context, mode)
                        }
                    } else if (mode == ConfigModeEnum.NB.type) {
                        // The NB path requires the context to be an Activity because it is cast
                        // here.
                        DeviceMobileScanConfigActivity.actionStart(
                            context as Activity,
                            mode
                        )
                    } else {
                        // Also reached by EZ or AP when the link mode list cleared activating, for
                        // example with three link modes.
                        DeviceResetActivity.bdpdqbp(context, mode)
                    }
                }
            }
        }
    }
}
