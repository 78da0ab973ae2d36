/*
 * Enumerates five status values, with no data or behaviour attached to any.
 */
package com.tuya.smart.homearmed.zigbee.api.entity

enum class ZigBeeStatusType {
    AWAY,
    STAY,
    DISARMED,
    EMPTY,
    ERROR
}
