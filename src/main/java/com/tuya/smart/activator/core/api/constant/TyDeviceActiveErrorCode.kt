/*
 * Names each device-activation failure and pairs it with a string code, so an incoming code is
 * matched by comparing text rather than numbers.
 */
package com.tuya.smart.activator.core.api.constant

enum class TyDeviceActiveErrorCode(val errorCode: String) {
    /**
     * 数据格式错误
     */
    DATA_FORM_ERROR("1"),
    /**
     * 连接的不是路由
     */
    NOT_FOUND_ROUTER("2"),
    /**
     * 输入的密码错误
     */
    WIFI_PASSWORD_ERROR("3"),
    /**
     * 手机不能连接路由器
     */
    CANNOT_NOT_CONNECT_ROUTER("4"),
    /**
     * 手机不能动态分配IP
     */
    DHCP_DISPATCH_FAIL("5"),
    /**
     * 设备的无法上网
     */
    CONNOT_NOT_CONNECT_CLOUDY("6"),
    SUB_DEV_OVER_LIMIT("7"),
    /**
     * The codes are not contiguous: they run 1 to 7, then 1006, then a block starting at 10000.
     */
    TIMEOUT("1006"),
    MESH_FAILURE_CAN_RETRY("10000"),
    /**
     * 当前无网络，请连接到可用网络
     */
    BUSINESS_NETWORK_ERROR("10001"),
    INVALID_PARAMETER("10002"),
    GET_TOKEN_FAILURE("10003")
}
