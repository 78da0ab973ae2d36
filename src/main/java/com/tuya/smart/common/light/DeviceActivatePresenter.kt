/*
 * Runs BLE plus Wi-Fi activation for one device UUID and reports the outcome as a
 * ConfigProcessEventModel on the SDK event bus. showProgress starts SearchConfigModel with the
 * ssid, password and token held by the base presenter. On success the listener shows the success
 * views and publishes SUCCESS 2500 ms later. On error it publishes FAIL at once. On a limit result
 * it shows the success views but publishes FAIL, together with the limit bean, 2500 ms later.
 * exitFlow stops configuration and finishes the activity.
 */
package com.tuya.smart.common.light

import android.app.Activity
import androidx.fragment.app.Fragment
import com.tuya.smart.activator.auto.ui.R
import com.tuya.smart.activator.auto.ui.searchv2.SearchConfigModel
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView
import com.tuya.smart.activator.ui.kit.eventbus.event.ConfigProcessEventModel
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

/**
 * The base presenter receives fragment.activity, while the search model below receives the
 * separate activity argument.
 */
internal class DeviceActivatePresenter(activity: Activity, fragment: Fragment, deviceView: IBindDeviceView, mDeviceUUID: String) : BaseDeviceConfigPresenter(
    fragment.activity, fragment, deviceView) {
    private val searchConfigModel: SearchConfigModel
    private val deviceUuid: String

    init {
        deviceUuid = mDeviceUUID
        // The model shares mHandler, the same handler the delayed event posts run on.
        searchConfigModel = SearchConfigModel(activity, mHandler)
    }

    override fun showProgress() {
        super.showProgress()
        view.showDeviceFindTip(deviceUuid)
        searchConfigModel.startBleWifiConfig(deviceUuid, ssid, password, token, object : ITyDeviceActiveListener {
            override fun onFind(devId: String) {}
            override fun onActiveSuccess(deviceBean: DeviceBean) {
                view.showBindDeviceSuccessTip()
                view.showSuccessView()
                // The event is posted 2500 ms after the success views are shown, through mHandler.
                mHandler.postDelayed({ publishConfigEvent(deviceBean.devId,
                        deviceUuid, deviceBean.name,
                        ConfigProcessEventModel.CONFIG_STATUS.SUCCESS) }, 2500)
            }

            override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                publishConfigEvent("", deviceUuid, "",
                        ConfigProcessEventModel.CONFIG_STATUS.FAIL, errorBean.errCode,
                        errorBean.errMsg)
            }

            // A limit result reuses the success UI but reports FAIL, and it passes the limit bean
            // along with its id, name, error code and message.
            override fun onActiveLimit(limitBean: TyDeviceActiveLimitBean) {
                view.showBindDeviceSuccessTip()
                view.showSuccessView()
                mHandler.postDelayed({ publishConfigEvent(limitBean.id,
                        deviceUuid, limitBean.name,
                        ConfigProcessEventModel.CONFIG_STATUS.FAIL,
                        limitBean.errorCode,
                        limitBean.errorMsg,
                        limitBean) }, 2500)
            }
        })
    }

    override fun exitFlow() {
        searchConfigModel.stopBleWifiConfig()
        activity.finish()
    }

    override fun showExitDialog() {
        // The confirmation dialog appears only while progressAllowed is false. Otherwise the call
        // does nothing.
        if (!progressAllowed) {
            FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(R.string.ty_simple_confirm_title),
                    activity.getString(R.string.ty_add_stop),
                    activity.getString(R.string.ty_confirm),
                    activity.getString(R.string.cancel),
                    object : FamilyDialogUtils.ConfirmAndCancelListener {
                        override fun onConfirmClick() {
                            // progressAllowed is set before exitFlow, so any later showExitDialog
                            // call shows no dialog.
                            progressAllowed = true
                            exitFlow()
                        }

                        override fun onCancelClick() {}
                    })
        }
    }

    /**
     * The defaults (empty error code and message, null limitBean) serve the success and plain
     * error paths. Only onActiveLimit supplies a limitBean.
     */
    private fun publishConfigEvent(
        id: String, uuid: String, deviceName: String,
        status: ConfigProcessEventModel.CONFIG_STATUS, errCode: String = "", errMsg: String = "",
        limitBean: TyDeviceActiveLimitBean? = null
    ) {
        val model = ConfigProcessEventModel(id, uuid, deviceName, status, errCode, errMsg, limitBean)
        TuyaSdk.getEventBus().post(model)
    }
}
