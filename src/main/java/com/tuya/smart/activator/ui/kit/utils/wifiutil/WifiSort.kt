/*
 * Stores scan results keyed by SSID, so a later result replaces an earlier one with the same SSID.
 */
package com.tuya.smart.activator.ui.kit.utils.wifiutil

import com.tuya.smart.common.light.WifiScanResult

object WifiSort {

    private lateinit var mScanResults: MutableMap<String, WifiScanResult>



    private val mInsertScanResult:(WifiScanResult) -> Unit = {
        mScanResults[it.ssid] = it

    }

}
