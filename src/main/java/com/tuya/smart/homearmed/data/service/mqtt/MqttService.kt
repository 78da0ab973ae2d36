/*
 * Turns device and family change callbacks into events on coroutine channels, and passes listener
 * registration and arm-mode changes to the security instance for a given family. openEventChannel
 * must run first. It creates both channels and registers this object as an observer, and until
 * then every callback's send is skipped because the channels are null. Each callback launches a
 * coroutine in this service's own scope, so the callback returns at once while the send waits.
 * onDestroy unregisters the observers, closes both channels and calls cancelScope.
 */
package com.tuya.smart.homearmed.data.service.mqtt

import com.tuya.smart.common.light.BaseService
import com.tuya.smart.common.light.DeviceCommand
import com.tuya.smart.common.light.FamilyTarget
import com.tuya.smart.common.light.ServiceLocator
import com.tuya.smart.common.light.TuyaSecurityBaseSdkImpl
import com.tuya.smart.common.light.cancelScope
import com.tuya.smart.common.light.createDefaultScope
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.data.service.IMqttService
import com.tuya.smart.optimus.security.base.api.bean.armed.ArmModeStatus
import com.tuya.smart.optimus.security.base.api.iview.ITuyaGatewayListener
import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class MqttService : BaseService(), IMqttService, OnDeviceStatusListener, CoroutineScope, OnFamilyChangeExObserver {

    /**
     * Backs coroutineContext, so every launch in the callbacks below runs in this scope.
     */
    private val scope = createDefaultScope()

    /**
     * The SDK singleton is fetched on first use, not when the service is built.
     */
    private val securityBaseSdkLazy = lazy {
        TuyaSecurityBaseSdkImpl.getInstance()
    }
    private val securityBaseSdk: TuyaSecurityBaseSdkImpl
        get() = securityBaseSdkLazy.value

    /**
     * Looked up by class name on first access. The cast throws if the registered service is some
     * other type.
     */
    private val deviceServiceLazy: Lazy<AbsDeviceService> = lazy {
        val serviceName = AbsDeviceService::class.java.name
        ServiceLocator.getInstance().getService(serviceName) as AbsDeviceService
    }

    private val deviceService: AbsDeviceService
        get() = deviceServiceLazy.value

    private val familyServiceLazy: Lazy<AbsFamilyService> = lazy {
        val serviceName = AbsFamilyService::class.java.name
        ServiceLocator.getInstance().getService(serviceName) as AbsFamilyService
    }

    private val familyService: AbsFamilyService
        get() = familyServiceLazy.value

    /**
     * A default Channel() has no buffer, so each send suspends until a receiver takes the command.
     * Unread events wait as suspended coroutines.
     */
    var channel: Channel<DeviceCommand>? = null
        private set

    /**
     * Set to a conflated channel, which keeps only the newest unread event. Two family shifts
     * before one receive leave only the second.
     */
    var familyEventChannel: Channel<FamilyTarget>? = null
        private set

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    // region Override

    override fun registerProtocolListener(familyId: Long, listener: ITuyaProtocolListener) {
        // The security instance for familyId is fetched again on each call.
        securityBaseSdk.getSecurityInstance(familyId).registerProtocolListener(listener)
    }

    override fun unregisterProtocolListener(familyId: Long, listener: ITuyaProtocolListener) {
        securityBaseSdk.getSecurityInstance(familyId).unregisterProtocolListener(listener)
    }

    override fun registerGatewayListener(familyId: Long, listener: ITuyaGatewayListener) {
        securityBaseSdk.getSecurityInstance(familyId).registerGatewayListener(listener)
    }

    override fun unregisterGatewayListener(familyId: Long, listener: ITuyaGatewayListener) {
        securityBaseSdk.getSecurityInstance(familyId).unregisterGatewayListener(listener)
    }

    override fun setArmMode(
        familyId: Long,
        deviceId: String,
        mode: ArmModeStatus,
        callback: ITuyaResultCallback<Boolean>
    ) {
        // Nothing is returned here. The outcome reaches the caller only through callback.
        securityBaseSdk.getSecurityInstance(familyId).setArmMode(
            deviceId,
            mode,
            callback
        )
    }

    override suspend fun openEventChannel(): Channel<DeviceCommand>? {
        // Created before the listeners are registered, so callbacks that arrive right after
        // registration find a channel to send to.
        channel = Channel()
        deviceService.registerDeviceStatusListener(this, null)
        deviceService.registerListener(this)
        // Slip mended: the family channel was closed in onDestroy but never opened, so family events were dropped.
        familyEventChannel = Channel(Channel.CONFLATED)
        familyService.registerFamilyChangeObserver(this)
        return channel
    }

    override fun onDestroy() {
        // Observers are removed before the channels close, so callbacks stop producing new sends
        // first.
        deviceService.unregisterDeviceStatusListener(this, null)
        familyService.unregisterFamilyChangeObserver(this)
        channel?.close()
        familyEventChannel?.close()
        cancelScope()
    }

    override fun onDevInfoUpdate(devId: String) {
        launch {
            // The safe call skips the event when openEventChannel has not run yet.
            channel?.send(DeviceCommand.DeviceIdCommand(devId))
        }
    }

    override fun onDeviceRemoved(devId: String?) {
        launch {
            // devId may be null and is passed on unchanged, which is why NullableCommand is used.
            channel?.send(DeviceCommand.NullableCommand(devId))
        }
    }

    override fun onDevicesAdd(list: MutableList<String>?, needSync: Boolean) {
        // No event is sent for added devices
        launch { }
    }

    override fun onDpUpdate(devId: String, dps: String) {
        launch {
            channel?.send(DeviceCommand.DpsCommand(devId, dps))
        }
    }

    override fun onStatusChanged(devId: String, online: Boolean) {
        launch {
            channel?.send(DeviceCommand.DeviceFlagCommand(devId, online))
        }
    }

    override fun onFamilyShift(homeId: Long, homeName: String?) {
        launch {
            // A null home name is sent as an empty string.
            familyEventChannel?.send(FamilyTarget.FamilyIdTarget(homeId, homeName.orEmpty()))
        }
    }

    override fun onCurrentFamilyRemoved(homeId: Long, homeName: String?, byCurrentUser: Boolean) {
        launch {
            // byCurrentUser is carried through so the receiver can tell a removal by this user
            // from one made elsewhere.
            familyEventChannel?.send(
                FamilyTarget.FamilyIdFlagTarget(
                    homeId,
                    homeName.orEmpty(),
                    byCurrentUser
                )
            )
        }
    }

    override fun onCurrentFamilyNameChanged(familyName: String?) {
        launch {
            familyEventChannel?.send(FamilyTarget.FamilyNameTarget(familyName.orEmpty()))
        }
    }

    override fun onNotifyNoneFamily() {
        launch {
            // FamilyNoneTarget is sent without arguments, because there is no family left to
            // describe.
            familyEventChannel?.send(FamilyTarget.FamilyNoneTarget)
        }
    }

    // endregion
}
