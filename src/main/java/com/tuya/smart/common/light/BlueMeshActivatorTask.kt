/*
 * Activates Bluetooth mesh sub-devices. It validates the searched device list, sizes a timeout
 * from the device count, and configures a TuyaBlueMeshActivatorBuilder whose listener maps SDK
 * results onto builder.activeListener. It then fetches the mesh for builder.timestamp, and only
 * when that fetch succeeds does it create and start the activator. The activator field is set in
 * that asynchronous callback and is shared by stop() and the error handler, so calling stop()
 * before the mesh arrives does nothing. Every outcome, including parameter and mesh-fetch
 * failures, is reported through the same active listener.
 */
package com.tuya.smart.common.light

import android.text.TextUtils
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.listener.ITyMeshDeviceActiveListener
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator
import com.tuya.smart.sdk.bean.BlueMeshBean
import com.tuya.smart.sdk.bean.DeviceBean

class BlueMeshActivatorTask : DeviceActiveUseCaseBase() {
    /**
     * Null until the mesh fetch succeeds, and reassigned on every successful fetch.
     */
    var activator: ITuyaBlueMeshActivator? = null

    override fun stop() {
        activator?.stopActivator()
    }

    override fun activate(builder: ActivatorRequestBuilder) {
        val devices = builder.searchDevices
        // A null or empty list is reported as INVALID_PARAMETER with an empty message, and nothing
        // is started.
        if (devices == null || devices.isEmpty()) {
            val errorBean = createErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", TyDeviceActiveModeEnum.MESH_SUB)
            builder.activeListener.onActiveError(errorBean)
            return
        }

        val deviceSize = devices.size
        // The timeout stays 100 for up to five devices and grows by 15 for each extra device:
        // eight devices give (8 - 5) * 15 + 100 = 145.
        var timeout = 100
        if (deviceSize > 5) {
            timeout = deviceSize - 5
            timeout *= 15
            timeout += 100
        }


        val blueMeshBuilder = TuyaBlueMeshActivatorBuilder()
            .setSearchDeviceBeans(devices)
            .setVersion("1.0")
            .setTimeOut(timeout)
            .setTuyaBlueMeshActivatorListener(object : ITuyaBlueMeshActivatorListener {
                override fun onError(macAddress: String, code: String, message: String) {
                    val errorBean = TyDeviceActiveErrorBean()
                    errorBean.id = macAddress
                    errorBean.errMsg = message
                    errorBean.mode = TyDeviceActiveModeEnum.MESH_SUB
                    // Code 103 stops the whole activator and is reported as
                    // BUSINESS_NETWORK_ERROR, even when no MAC address is given.
                    if (code == "103") {
                        activator?.stopActivator()
                        errorBean.errCode = TyDeviceActiveErrorCode.BUSINESS_NETWORK_ERROR.errorCode
                    } else if (!TextUtils.isEmpty(macAddress)) {
                        // When a MAC address is present, 20019 becomes a retryable
                        // MESH_FAILURE_CAN_RETRY and any other code is passed through unchanged.
                        if (code == "20019") {
                            errorBean.errCode = TyDeviceActiveErrorCode.MESH_FAILURE_CAN_RETRY.errorCode
                            errorBean.isCanRetry = true
                        } else {
                            errorBean.errCode = code
                        }
                    } else {
                        // Errors other than 103 that carry no MAC address are dropped without
                        // notifying the listener.
                        return
                    }
                    builder.activeListener.onActiveError(errorBean)
                }

                // Requires activeListener to implement ITyMeshDeviceActiveListener, or the cast
                // throws ClassCastException.
                override fun onFinish() {
                    (builder.activeListener as ITyMeshDeviceActiveListener).onFinish()
                }

                override fun onSuccess(macAddress: String, device: DeviceBean) {
                    builder.activeListener.onActiveSuccess(device)
                }
            })

        // The activator is built only after the mesh arrives, because the builder needs the
        // BlueMeshBean. Fetch failures are forwarded with the helper's own code and message.
        BlueMeshHelper.getBlueMesh(builder.timestamp, object : IDataCallBack<BlueMeshBean> {
            override fun onSuccess(blueMeshBean: BlueMeshBean) {
                TuyaHomeSdk.getTuyaBlueMeshClient().stopClient()
                blueMeshBuilder.setBlueMeshBean(blueMeshBean)
                activator = TuyaHomeSdk.getTuyaBlueMeshConfig().newActivator(blueMeshBuilder)
                activator?.startActivator()
            }

            override fun onError(errorCode: String, errorMsg: String) {
                val errorBean = createErrorBean(errorCode, errorMsg, TyDeviceActiveModeEnum.MESH_SUB)
                builder.activeListener.onActiveError(errorBean)
            }
        })

    }

}
