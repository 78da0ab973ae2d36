// The Wi-Fi signal icons, indexed by signal level 0 (weakest) to 3 (strongest).
package com.tuya.smart.common.light

import com.tuya.smart.activator.ui.body.R

object WifiIcons {
    val wifiFreqIcons = intArrayOf(
        R.drawable.ble_wifi_signal_0, R.drawable.ble_wifi_signal_1,
        R.drawable.ble_wifi_signal_2, R.drawable.ble_wifi_signal_3
    )
}
