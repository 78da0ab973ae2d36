/*
 * Each getter returns whatever the matching TuyaLightSdk factory gives for a plain, Bluetooth mesh
 * or SIG mesh device, or for the matching group kind. getSigMeshBean reads the bean from the SIG
 * mesh instance. Subclasses supply only requestMeshInfo, which reports through an IResultCallback.
 */
package com.tuya.smart.common.light

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup
import com.tuya.smart.light.home.sdk.TuyaLightSdk
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.sdk.api.ITuyaGroup
import com.tuya.smart.sdk.bean.SigMeshBean

abstract class LightDeviceProvider {

      abstract fun requestMeshInfo(id: String, callback: IResultCallback)

      fun getBlueMeshDevice(meshId: String): ITuyaBlueMeshDevice? =
            TuyaLightSdk.newBlueMeshDeviceInstance(meshId)

      fun getSigMeshDevice(meshId: String): ITuyaBlueMeshDevice? =
            TuyaLightSdk.newSigMeshDeviceInstance(meshId)

      fun getSigMeshBean(meshId: String): SigMeshBean? =
            TuyaLightSdk.getSigMeshInstance().getSigMeshBean(meshId)

      fun getDevice(id: String): ITuyaDevice? =
            TuyaLightSdk.newDeviceInstance(id)

      /**
       * Group getters take a Long group id, unlike the String ids used for devices.
       */
      fun getBlueMeshGroup(groupId: Long): ITuyaBlueMeshGroup? =
            TuyaLightSdk.newBlueMeshGroupInstance(groupId)

      fun getGroup(groupId: Long): ITuyaGroup? =
            TuyaLightSdk.newGroupInstance(groupId)

      fun getSigMeshGroup(groupId: Long): ITuyaBlueMeshGroup? =
            TuyaLightSdk.newSigMeshGroupInstance(groupId)
}
