/*
 * The interface mixes listener registration per family id, a callback-based arm-mode call and a
 * channel opener. Only openEventChannel suspends. Results and events reach the caller through the
 * listeners, the callback or the channel.
 */
package com.tuya.smart.homearmed.data.service

import com.tuya.smart.common.light.DeviceCommand
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.optimus.security.base.api.bean.armed.ArmModeStatus
import com.tuya.smart.optimus.security.base.api.iview.ITuyaGatewayListener
import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener
import kotlinx.coroutines.channels.Channel

/**
 * Live home-security events: protocol and gateway listeners per family, the device event channel
 * and arm-mode switching.
 */
interface IMqttService {
    fun registerProtocolListener(familyId: Long, listener: ITuyaProtocolListener)

    /**
     * Pass the same family id and the same listener object that were given to the matching
     * register call.
     */
    fun unregisterProtocolListener(familyId: Long, listener: ITuyaProtocolListener)

    fun registerGatewayListener(familyId: Long, listener: ITuyaGatewayListener)

    fun unregisterGatewayListener(familyId: Long, listener: ITuyaGatewayListener)

    /**
     * Unlike the query services, this reports its outcome through ITuyaResultCallback instead of
     * returning a Resource.
     */
    fun setArmMode(familyId: Long, deviceId: String, mode: ArmModeStatus, callback: ITuyaResultCallback<Boolean>)

    /**
     * The returned channel is nullable, so callers check it for null before they receive
     * DeviceCommand values.
     */
    suspend fun openEventChannel(): Channel<DeviceCommand>?

    fun onDestroy()
}
