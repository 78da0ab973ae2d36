/*
 * Runs SIG mesh activation for a set of scanned devices and relays the outcomes to the request's
 * activeListener. activate checks the input and builds the activator configuration with a timeout
 * that grows with device count. It then asks SigMeshFetcher for the mesh and starts the SDK
 * activator only inside that callback. A stop can arrive before or after that point: the stopped
 * flag covers the first case and the activator reference covers the second.
 */
package com.tuya.smart.common.light

import android.text.TextUtils
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.listener.ITyMeshDeviceActiveListener
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener
import com.tuya.smart.android.blemesh.builder.TuyaSigMeshActivatorBuilder
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.SigMeshBean

class SigMeshActivator : DeviceActiveUseCaseBase() {

    /**
     * Null until the mesh fetch succeeds; stop and the "103" branch call it through ?. so they do
     * nothing before then.
     */
    var activator: ITuyaBlueMeshActivator? = null
    private var stopped = false

    override fun activate(builder: ActivatorRequestBuilder) {
        val searchDeviceBeans = builder.searchDevices
        // A null or empty list reports INVALID_PARAMETER with an empty message and starts nothing.
        if (searchDeviceBeans.isNullOrEmpty()) {
            builder.activeListener.onActiveError(
                createErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode,
                    "",
                    TyDeviceActiveModeEnum.SIGMESH_SUB
                )
            )
            return
        }

        // Three or fewer devices get 100; five devices get 100 + 30 * 2 = 160.
        var timeOut = 100
        if (searchDeviceBeans.size > 3) {
            // 超过3个设备，每增加一个设备，超时增加30
            timeOut = 100 + 30 * (searchDeviceBeans.size - 3)
        }
        val sigMeshBuilder = TuyaSigMeshActivatorBuilder()
            .setSearchDeviceBeans(searchDeviceBeans)
            .setTimeOut(timeOut)
            .setTuyaBlueMeshActivatorListener(object : ITuyaBlueMeshActivatorListener {
                override fun onError(mac: String, errorCode: String, errorMsg: String) {
                    val errorBean = TyDeviceActiveErrorBean()
                    errorBean.id = mac
                    errorBean.errMsg = errorMsg
                    errorBean.mode = TyDeviceActiveModeEnum.SIGMESH_SUB
                    // Code "103" is reported even when mac is empty, while every other code is
                    // dropped for an empty mac.
                    when (errorCode) {
                        // 网络异常，需要停止配网
                        "103" -> {
                            activator?.stopActivator()
                            errorBean.errCode =
                                TyDeviceActiveErrorCode.BUSINESS_NETWORK_ERROR.errorCode
                        }

                        else -> {
                            // mac为空时不向上层回调错误
                            if (TextUtils.isEmpty(mac)) return

                            // "20019" is marked retryable through canRetry; any other code is
                            // passed up unchanged as errCode.
                            when {
                                //需要重新配网
                                errorCode == "20019" -> {
                                    errorBean.errCode =
                                        TyDeviceActiveErrorCode.MESH_FAILURE_CAN_RETRY.errorCode
                                    errorBean.canRetry = true
                                }
                                else -> {
                                    errorBean.errCode = errorCode
                                }
                            }
                        }
                    }

                    builder.activeListener.onActiveError(errorBean)
                }

                // The listener must implement ITyMeshDeviceActiveListener, or this cast throws
                // when onFinish is called.
                override fun onFinish() {
                    (builder.activeListener as ITyMeshDeviceActiveListener).onFinish()
                }

                override fun onSuccess(mac: String, deviceBean: DeviceBean) {
                    builder.activeListener.onActiveSuccess(deviceBean)
                }
            })

        SigMeshFetcher.getSigMesh(builder.timestamp, object : IDataCallBack<SigMeshBean> {
            override fun onSuccess(result: SigMeshBean) {
                // A stop that came before the mesh answered ends the run here.
                if (stopped) return
                // The SIG mesh client is stopped before the activator is created from the now
                // complete builder and started.
                TuyaHomeSdk.getTuyaSigMeshClient().stopClient()
                sigMeshBuilder.setSigMeshBean(result)
                activator = TuyaHomeSdk.getTuyaBlueMeshConfig()
                    .newSigActivator(sigMeshBuilder)
                activator?.startActivator()
            }

            // A failed fetch is reported with the fetcher's own code and message, and no activator
            // is created.
            override fun onError(errorCode: String, errorMessage: String) {
                builder.activeListener.onActiveError(
                    createErrorBean(
                        errorCode,
                        errorMessage,
                        TyDeviceActiveModeEnum.SIGMESH_SUB
                    )
                )
            }
        })
    }

    /**
     * Setting stopped first means a fetch still in flight will not start an activator. The flag is
     * never reset, so a later activate on this instance fetches but never starts.
     */
    override fun stop() {
        stopped = true
        activator?.stopActivator()
    }
}
