/*
 * Holds predicates over WifiScanResult, each true when a network matches its condition (5 GHz
 * only, EAP, not an AP SSID, secured, weak signal, saved but disabled), plus combinators that OR
 * several predicates or negate one. The WifiManager is taken from the SDK application once, when
 * the object is first used.
 */
package com.tuya.smart.activator.ui.kit.utils.wifiutil

import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import com.tuya.smart.common.light.ApSsidChecker
import com.tuya.smart.common.light.WifiScanResult
import com.tuya.smart.sdk.TuyaSdk

object WifiFilter {

    private val wifiManager = (TuyaSdk.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager)

    /**
     * Matches nothing, so adding it to combineFilter leaves the result unchanged.
     */
    private val noneFilter: (WifiScanResult) -> Boolean = { false }

    /**
     * 5G Wifi
     */
    private val fiveGFilter: (WifiScanResult) -> Boolean = {
        it.is5GOnly && !it.isDualBand
    }

    /**
     * 5G Wifi 或者 EAP Wifi
     */
    val fiveGAndEapFilter: (WifiScanResult) -> Boolean = {
        it.is5GOnly || it.encryptType == WifiEncryptType.EAP
    }

    /**
     * True when ApSsidChecker does not recognize the SSID as an access-point SSID.
     */
    val notSuitableSSIDFilter: (WifiScanResult) -> Boolean = {
        !ApSsidChecker.isApSsid(TuyaSdk.getApplication(), it.ssid)

    }

    /**
     * 需要输入密码的
     */
    private val passwordFilter: (WifiScanResult) -> Boolean = {
        !it.isOpen
    }

    /**
     * 信号等级小于 2
     */
    private val rssiLevelLowFilter: (WifiScanResult) -> Boolean = {
        it.signalLevel < 2
    }


    /**
     * 已保存但被禁用的网络
     */
    val passwordNotRightFilter: (WifiScanResult) -> Boolean = {

        @Suppress("DEPRECATION")
        val list = wifiManager.configuredNetworks
        var result = false
        //查找所有已保存配置中对应ssid的配置
        if (list != null) {
            for (config in list) {
                // Saved SSIDs are stored in double quotes, so these are stripped before comparing;
                // a match counts only when that config is DISABLED.
                if (config.SSID != null && it.ssid == config.SSID.replace("\"", "") && config.status == WifiConfiguration.Status.DISABLED) {
                    result = true
                    break
                }
            }
        }
        result

    }


    /**
     * 合併
     */
    fun combineFilter(vararg filters: (WifiScanResult) -> Boolean): (WifiScanResult) -> Boolean = {
        //or
        var result = false
        for (f in filters) {
            // Stops at the first matching predicate; with no filters the result is false.
            if (f.invoke(it)) {
                result = true
                break
            }
        }
        result
    }


    fun reverseFilter(filters: (WifiScanResult) -> Boolean): (WifiScanResult) -> Boolean = {
        !filters.invoke(it)
    }


}
