// The list-item key helpers of DeviceKeyUtils as Kotlin callers name them (functions and a String property).
package com.tuya.smart.common.light

fun stripDevPrefix(key: String?): String = DeviceKeyUtils.stripDevPrefix(key)

fun extractGroupId(key: String?): Long = DeviceKeyUtils.extractGroupId(key)

val String?.stripDevPrefix: String
    get() = DeviceKeyUtils.stripDevPrefix(this)
