package com.tuya.smart.activator.ui.kit.utils.wifiutil

enum class WifiSortType{
    NONE,           //不排序
    RSSI,           //按RSSI排序
    RSSI_SSID ,     //按Rssi 并且 按SSID
    FREQUENCY_RSSI, //按频率和RSSI
    FREQUENCY,      //按频率
}
