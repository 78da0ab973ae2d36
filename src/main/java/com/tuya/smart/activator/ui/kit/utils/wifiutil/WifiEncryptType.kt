/*
 * Wi-Fi security categories that WifiFilter compares with a scan result's encryptType.
 */
package com.tuya.smart.activator.ui.kit.utils.wifiutil

enum class WifiEncryptType{
    WEP,
    PSK,
    EAP,
    OPEN,
}
