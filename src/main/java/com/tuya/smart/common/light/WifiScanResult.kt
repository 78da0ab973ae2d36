/*
 * Accumulates Wi-Fi scan data for a network identified by SSID and capability string. Callers pass
 * each scan entry's level and frequency to updateRssi and markBands; the derived properties then
 * report encryption, signal bars and the bands seen.
 */
package com.tuya.smart.common.light

import android.net.wifi.WifiManager
import com.tuya.smart.activator.ui.kit.utils.wifiutil.WifiEncryptType

class WifiScanResult(
    val ssid: String,
    val capabilities: String
) {
    var has24G = false

    var has5G = false

    /**
     * Starts at Int.MIN_VALUE so the first updateRssi always takes the reported level.
     */
    var rssi: Int = Int.MIN_VALUE
        private set

    fun updateRssi(level: Int) {
        // Keeps the strongest reading; -70 then -55 leaves -55.
        rssi = maxOf(rssi, level)
    }

    fun markBands(frequency: Int) {
        if (frequency.is24GHzFrequency()) has24G = true
        if (frequency.is5GHzFrequency()) has5G = true
    }

    val encryptType: WifiEncryptType
        get() = when {
            capabilities.contains("WEP") -> WifiEncryptType.WEP
            capabilities.contains("PSK") -> WifiEncryptType.PSK
            capabilities.contains("EAP") -> WifiEncryptType.EAP
            else -> WifiEncryptType.OPEN
        }

    val signalLevel: Int
        get() = WifiManager.calculateSignalLevel(rssi, 4)

    val isDualBand: Boolean
        get() = has24G && has5G

    val is24GOnly: Boolean
        get() = has24G && !has5G

    val is5GOnly: Boolean
        get() = !has24G && has5G

    val isOpen: Boolean
        get() = encryptType == WifiEncryptType.OPEN

    val bandLabel: String
        get() = when {
            isDualBand -> "2.4G/5G"
            is24GOnly -> "2.4G"
            is5GOnly -> "5G"
            else -> ""
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WifiScanResult) return false
        // rssi and bands are left out, so entries with the same SSID and capabilities are equal.
        return ssid == other.ssid && capabilities == other.capabilities
    }

    override fun hashCode(): Int {
        var result = ssid.hashCode()
        result = 31 * result + capabilities.hashCode()
        return result
    }

    override fun toString(): String {
        return "WifiScanResult(ssid=" + ssid + ", capabilities=" + capabilities + ")"
    }
}
