/*
 * Gives each guide kind a fixed order number, which each constant returns from order().
 */
package com.tuya.smart.homepage.mask

enum class Priority(val order: Int): OrderGetter {

    ADD_DEVICE_OR_SCENE(3) {
        override fun order() = order
    },
    IPC(2) {
        override fun order() = order
    },

    SECURITY(1) {
        override fun order() = order
    }
}
