/*
 * Keeps one MainDispatcher instance shared through the companion object.
 */
package com.tuya.smart.common.light

class DispatcherHolder {
    companion object {
        val main: MainDispatcher = MainDispatcher()
    }
}
