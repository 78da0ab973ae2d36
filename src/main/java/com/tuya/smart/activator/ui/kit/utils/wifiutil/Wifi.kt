package com.tuya.smart.activator.ui.kit.utils.wifiutil

import android.content.Context
import android.net.wifi.WifiManager
import com.tuya.smart.android.base.TuyaSmartSdk
import com.tuya.smart.common.light.is5GHzFrequency

/**
 * The phone's current Wi-Fi connection as the pairing pages need it: the SSID without quotes, and
 * whether the connection is on the 5 GHz band. Reached as Wifi, Wifi.instance or Wifi.INSTANCE.
 */
object Wifi {

    @JvmField
    val instance: Wifi = this

    private const val UNKNOWN_SSID = "<unknown ssid>"

    private fun wifiManager(): WifiManager? =
        TuyaSmartSdk.getApplication()?.applicationContext
            ?.getSystemService(Context.WIFI_SERVICE) as? WifiManager

    /** The SSID of the connected network, or "" when there is none or it cannot be read. */
    fun getCurrentSsid(): String {
        val ssid = wifiManager()?.connectionInfo?.ssid ?: return ""
        if (ssid == UNKNOWN_SSID) return ""
        return if (ssid.length >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid.substring(1, ssid.length - 1)
        } else {
            ssid
        }
    }

    /** True when the phone is connected to a 5 GHz network. */
    fun is5GConnected(): Boolean {
        val frequency = wifiManager()?.connectionInfo?.frequency ?: return false
        return is5GHzFrequency(frequency)
    }
}
