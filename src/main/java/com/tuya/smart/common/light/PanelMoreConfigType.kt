// The row types of configList.json's "deviceDetail" entries: the same keys as MenuConfig, under the name the
// config-driven menu uses.
package com.tuya.smart.common.light

typealias PanelMoreConfigType = MenuConfig
