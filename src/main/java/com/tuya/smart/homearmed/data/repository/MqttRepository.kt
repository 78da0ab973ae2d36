/*
 * Connects callers to an IMqttService for live device traffic. Protocol and gateway listeners are
 * registered per home, device commands arrive through a channel, and arm-mode changes go out with
 * a callback. Unlike the other repositories it returns no LiveData, so results reach callers only
 * through their listeners, the channel or the callback. reset() calls onDestroy on the service, so
 * it belongs at teardown.
 */
package com.tuya.smart.homearmed.data.repository

import com.tuya.smart.common.light.DeviceCommand
import com.tuya.smart.common.light.LazyBase
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.data.service.IMqttService
import com.tuya.smart.homearmed.data.service.mqtt.MqttService
import com.tuya.smart.optimus.security.base.api.bean.armed.ArmModeStatus
import com.tuya.smart.optimus.security.base.api.iview.ITuyaGatewayListener
import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener
import kotlinx.coroutines.channels.Channel

class MqttRepository : IRepository {

    fun addProtocolListener(homeId: Long, listener: ITuyaProtocolListener) {
        mqttService.registerProtocolListener(homeId, listener)
    }

    /**
     * Removal passes homeId and listener as given, so they should match the pair used in
     * addProtocolListener.
     */
    fun removeProtocolListener(homeId: Long, listener: ITuyaProtocolListener) {
        mqttService.unregisterProtocolListener(homeId, listener)
    }

    /**
     * checkNotNull turns a null result from openEventChannel into an IllegalStateException instead
     * of returning null to the caller.
     */
    suspend fun getMessageChannel(): Channel<DeviceCommand> {
        return checkNotNull(mqttService.openEventChannel())
    }

    fun addGatewayListener(homeId: Long, listener: ITuyaGatewayListener) {
        mqttService.registerGatewayListener(homeId, listener)
    }

    fun removeGatewayListener(homeId: Long, listener: ITuyaGatewayListener) {
        mqttService.unregisterGatewayListener(homeId, listener)
    }

    override fun reset() {
        mqttService.onDestroy()
    }

    fun setArmMode(
        homeId: Long,
        deviceId: String,
        mode: ArmModeStatus,
        callback: ITuyaResultCallback<Boolean>,
    ) {
        mqttService.setArmMode(homeId, deviceId, mode, callback)
    }

    private val mqttService: IMqttService by LazyBase.createLazy {
        MqttService()
    }
}
