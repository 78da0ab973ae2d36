/*
 * Lists device-level trigger events, of which DEVICES_READY is the only one.
 */
package com.tuya.smart.homepage.trigger.api.enums

enum class DeviceTriggerEnum {


    /**
     * 设备初始化完成时的回调
     */
    DEVICES_READY
}
