/*
 * Picks one activation use case from the request's activation mode, keeps it in activeUseCase, and
 * passes start and stop on to it. Only the most recently chosen use case is held, so stopActive
 * reaches only the latest activation.
 */
package com.tuya.smart.common.light

import com.tuya.smart.activator.core.api.ITyActiveManager
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.usecase.contract.IDeviceActiveUseCase

class DeviceActiveManager2 : ITyActiveManager {
    /**
     * Written by each startActive call and read by stopActive; stays null until a start picks a
     * mode that has a branch.
     */
    private var activeUseCase: IDeviceActiveUseCase? = null
    override fun startActive(builder: ActivatorRequestBuilder) {
        // Each start overwrites the stored use case. A mode outside the listed branches gives
        // null, so nothing is activated and a later stop does nothing.
        activeUseCase = when (builder.activeMode) {
            TyDeviceActiveModeEnum.AP -> ApActivator()
            TyDeviceActiveModeEnum.EZ -> EzActivator()
            TyDeviceActiveModeEnum.SUB -> SubDevActivator()
            TyDeviceActiveModeEnum.QC -> CameraActivator()
            TyDeviceActiveModeEnum.WN -> GwActiveUseCase()
            TyDeviceActiveModeEnum.NB -> ActivatorStarter()
            TyDeviceActiveModeEnum.GPRS -> DeviceActivePresenter()
            TyDeviceActiveModeEnum.QR -> QrCodeActivator()
            TyDeviceActiveModeEnum.SINGLE_BLE -> BleActivator()
            TyDeviceActiveModeEnum.BLE_WIFI -> BleWifiActivator()
            TyDeviceActiveModeEnum.MESH_GW -> MeshGwActiveUseCase()
            TyDeviceActiveModeEnum.MESH_SUB -> BlueMeshActivatorTask()
            TyDeviceActiveModeEnum.SIGMESH_SUB -> SigMeshActivator()
            TyDeviceActiveModeEnum.LIGHTNING -> LightningActivator()
            TyDeviceActiveModeEnum.FREE_PASS -> AutoConfigActivator()
            TyDeviceActiveModeEnum.GW_ROUTER -> GatewayRouterActivator()
            TyDeviceActiveModeEnum.EZ_NO_BIND -> EzWifiActivator()
            TyDeviceActiveModeEnum.QC_NO_WIFI ->  CameraActivator2()
            else -> null
        }
        // The same builder is passed on unchanged. In GwActiveUseCase, results and progress return
        // through the builder's activeListener rather than through a return value.
        activeUseCase?.activate(builder)
    }

    override fun stopActive() {
        // No-op if start was never called or the last mode had no branch.
        activeUseCase?.stop()
    }
}
