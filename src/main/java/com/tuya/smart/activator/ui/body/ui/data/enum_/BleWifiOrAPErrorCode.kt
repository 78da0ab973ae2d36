/*
 * Maps numeric pairing error codes to a localized title and subtitle, with the strings read
 * through ResourceUtils when each entry is constructed. Codes 1 to 7 are specific router, network
 * or cloud failures, while TIMEOUT and OTHER take the two highest Int values.
 */
package com.tuya.smart.activator.ui.body.ui.data.enum_

import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.common.light.ResourceUtils

/**
 * subDesc is an empty string for FORM_ERROR, WIFI_PASSWORD_ERROR and SUB_DEV_OVER_LIMIT. TIMEOUT
 * and OTHER share one title, and their codes cannot clash with 1 to 7.
 */
enum class BleWifiOrAPErrorCode(
    val errorCode: Int,
    val desc: String,
    val subDesc: String,
) {
    //路由账号和密码格式有误
    FORM_ERROR(1, ResourceUtils.getString(R.string.config_ble_wifi_form_error), ""),
    //无法找到指定的路由
    NOT_FOUND_ROUTER(2, ResourceUtils.getString(R.string.config_ble_wifi_not_found_router), ResourceUtils.getString(R.string.config_ble_wifi_not_found_router_sub_title)),
    //路由密码不正确
    WIFI_PASSWORD_ERROR(3, ResourceUtils.getString(R.string.config_ble_wifi_wifi_password_error), ""),
    //设备无法连接路由
    CANNOT_NOT_CONNECT_ROUTER(4, ResourceUtils.getString(R.string.config_ble_wifi_connot_connect_router), ResourceUtils.getString(R.string.config_ble_wifi_other_sub_title)),
    //DHCP 分配地址失败
    DHCP_DISPATCH_FAIL(5, ResourceUtils.getString(R.string.config_ble_wifi_dhcp_dispatch_fail), ResourceUtils.getString(R.string.config_ble_wifi_other_sub_title)),
    //设备连不上云
    CONNOT_NOT_CONNECT_CLOUDY(6, ResourceUtils.getString(R.string.config_ble_wifi_connot_connect_cloudy), ResourceUtils.getString(R.string.config_ble_wifi_other_sub_title)),
    //网关下设备越界
    SUB_DEV_OVER_LIMIT(7, ResourceUtils.getString(R.string.current_sub_devices_over_the_limit), ""),
    //配网超时
    TIMEOUT(Int.MAX_VALUE, ResourceUtils.getString(R.string.config_connect_fail_title), ResourceUtils.getString(R.string.config_ble_wifi_other_sub_title)),
    //配网失败 其他情况
    OTHER(Int.MAX_VALUE - 1, ResourceUtils.getString(R.string.config_connect_fail_title), ResourceUtils.getString(R.string.config_ble_wifi_other_sub_title))
}
