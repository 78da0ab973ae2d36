/*
 * Drives BLE plus Wi-Fi setup for one device, identified by uuid, through two fragments shown on
 * the view. Construction shows the Wi-Fi chooser and registers for events; a type-1004 switch
 * event carries the chosen network and opens the progress fragment; a config process event for the
 * same uuid reports the result to the view. The ssid and password from the switch event are saved
 * on success. onDestroy must run to unregister from the event bus.
 */
package com.tuya.smart.common.light

import android.os.Bundle
import android.text.TextUtils
import com.tuya.smart.activator.auto.ui.auto.fragment.ScanConfigWifiChooseFragment
import com.tuya.smart.activator.auto.ui.searchv2.blewifi.Contract
import com.tuya.smart.activator.auto.ui.searchv2.blewifi.SearchBleWifiConfigProgressFragment
import com.tuya.smart.activator.ui.kit.constant.TuyaConfigTypeEnum
import com.tuya.smart.activator.ui.kit.eventbus.event.BleWifiConfigProcessEvent
import com.tuya.smart.activator.ui.kit.eventbus.event.ConfigProcessEventModel
import com.tuya.smart.activator.ui.kit.eventbus.event.DevConfigChangeFragmentEvent
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.TuyaSdk

/**
 * Receives both config-process and fragment-switch events from the Tuya event bus.
 */
class WifiConfigPresenter(val view: Contract.View, val uuid: String): BasePresenter(), DevConfigChangeFragmentEvent,
    BleWifiConfigProcessEvent {

    /**
     * Empty until a type-1004 switch event arrives; read again when a success result comes in.
     */
    var ssid = ""
    var password = ""

    init {
        val arguments = Bundle()
        // A flag of 1 marks the device as 5 GHz capable; any other value shows the chooser without
        // 5 GHz support.
        val isSupport5g = TuyaHomeSdk.getBleManager().getConfigDeviceFlag(uuid)
        arguments.putBoolean("is_support_5g_wifi", isSupport5g == 1)
        arguments.putInt("config_type", TuyaConfigTypeEnum.EZ.type)

        val chooseFragment = ScanConfigWifiChooseFragment()
        chooseFragment.arguments = arguments
        view.showFragment(chooseFragment)
        // Registration comes last, after the first fragment is shown.
        TuyaSdk.getEventBus().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        TuyaSdk.getEventBus().unregister(this)
    }

    override fun onEvent(model: ConfigProcessEventModel) {
        // Events for other devices are ignored.
        if (uuid != model.uuid) {
            return
        }

        val devId = model.devId
        // The event's token is passed on to the view as the device name.
        val devName = model.token
        if (model.status2 == ConfigProcessEventModel.CONFIG_STATUS.SUCCESS) {
            // Saves the password only when both values are non-empty; ssid "Home" gives the key
            // "TY_WIFI_PASSWDHome".
            if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(ssid)) {
                PreferenceStore2.putString2("TY_WIFI_PASSWD$ssid", password)
            }
            view.onConfigResult(true, devId, devName, uuid)
        } else {
            // A failed result also forwards the event's activeLimitBean.
            view.onConfigResult(false, devId, devName, uuid, model.activeLimitBean)
        }
    }

    override fun onEventMainThread(model: ConfigSwitchEvent) {
        // Only switch type 1004 is handled; a missing bundle ends handling.
        if (model.type == 1004) {
            val data = model.bundle ?: return

            // The default keeps ssid and password non-null when a key is absent.
            ssid = data.getString("extra_key_ssid", "")
            password = data.getString("extra_key_pwd", "")
            val token = data.getString("extra_key_token")

            val args = Bundle()
            args.apply {
                putString("INTENT_CONFIG_DEV_SSID", ssid)
                putString("INTENT_CONFIG_DEV_PASSWORD", password)
                putString("INTENT_CONFIG_DEV_TOKEN", token)
                putString("key_uuid", uuid)
            }

            // Hands the network and token to the progress fragment, together with the uuid used to
            // match later events.
            val chooseFragment = SearchBleWifiConfigProgressFragment()
            chooseFragment.arguments = args

            view.showFragment(chooseFragment)
        }
    }

    companion object
}
