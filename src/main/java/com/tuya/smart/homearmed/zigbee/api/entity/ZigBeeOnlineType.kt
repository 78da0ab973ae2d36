/*
 * Enumerates two connection states, ONLINE and OFFLINE, with no attached data.
 */
package com.tuya.smart.homearmed.zigbee.api.entity

enum class ZigBeeOnlineType {
    ONLINE,
    OFFLINE
}
