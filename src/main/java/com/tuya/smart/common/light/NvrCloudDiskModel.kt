/*
 * Fetches cloud-disk data for one NVR device through a CloudDiskBusiness and reports each outcome
 * by posting a message to mHandler. Each request uses a fixed code: 30001 URL, 30002 serve status,
 * 30003 capacity, 30004 property and 30005 open-status change. Each result is paired with 0 on the
 * success path and 1 on the failure path. The business object is created in init and released in
 * onDestroy; any request made after onDestroy does nothing and posts nothing, because business is
 * then null.
 */
package com.tuya.smart.common.light

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.camera.base.bean.CloudUrlBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean
import com.tuya.smart.ipc.camera.clouddisk.model.ICameraCloudDiskModel
import com.tuya.smart.sdk.bean.DeviceBean
import java.util.Locale

class NvrCloudDiskModel(context: Context?, handler: SafeHandler?, devId: String?) : BaseModel(context, handler), ICameraCloudDiskModel {
    /**
     * Storage type sent with the serve-status query.
     */
    val storageType = "nvrStor"
    var devId: String? = devId

    var business: CloudDiskBusiness? = null

    /**
     * Looked up once at construction. If the device is unknown, the URL request reports failure.
     */
    var deviceBean: DeviceBean? = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)


    init {
        business = CloudDiskBusiness()
    }

    override fun requestCloudStorageUrl() {
        business?.getCloudStorageUrl(object : Business.ResultListener<ArrayList<CloudUrlBean>?> {
            override fun onSuccess(response: BusinessResponse?, cloudUrlList: ArrayList<CloudUrlBean>?, s: String?) {
                // A null list posts no message at all, so the handler receives neither success nor
                // failure.
                cloudUrlList?.let { list ->
                    var baseUrl = ""
                    // Takes the first entry keyed 'ipc'. If none exists, baseUrl stays empty and
                    // the URL begins directly with the query string.
                    for (item in list) {
                        if ("ipc".equals(item.key)) {
                            baseUrl = "https://" + item.appDomain
                            break
                        }
                    }
                    // The device uuid fills both instanceId and deviceId. For example, uuid u1 and
                    // language en give '...?instanceId=u1&deviceId=u1&lang=en&homeId=' followed by
                    // the family id.
                    deviceBean?.let { device ->
                        var url = baseUrl?.plus(
                            "?instanceId=" + device.uuid
                                    + "&deviceId=" + device.uuid
                                    + "&lang=" + Locale.getDefault().language
                                    + "&homeId=" + FamilyServiceHolder.getFamilyId()
                        )
                        mHandler.sendMessage(
                            MessageFactory.createMessageWithObject(30001, 0, url)
                        )
                    } ?: kotlin.run {
                        // device is null
                        mHandler.sendMessage(
                            MessageFactory.createMessage(30001, 1)
                        )
                    }
                }
            }

            override fun onFailure(response: BusinessResponse?, cloudUrlList: ArrayList<CloudUrlBean>?, s: String?) {
                mHandler.sendMessage(MessageFactory.createMessage(30001, 1))
            }
        })
    }

    override fun onDestroy() {
        business?.onDestroy()
        // The reference is cleared after release so that later request calls become no-ops.
        business = null
    }

    override fun requestServeStatus() {
        business?.getServeStatus(devId, storageType, object : Business.ResultListener<JSONObject?> {
            override fun onSuccess(response: BusinessResponse?, reult: JSONObject?, s: String?) {
                try {
                    // A null result or a missing key posts a null status as success. Only an
                    // exception thrown while reading the value is reported as failure.
                    val status = reult?.getString("ServedStatus")
                    mHandler.sendMessage(
                        MessageFactory.createMessageWithObject(30002, 0, status)
                    )
                } catch (e: Exception) {
                    mHandler.sendMessage(
                        MessageFactory.createMessage(30002, 1)
                    )
                }
            }

            override fun onFailure(response: BusinessResponse?, result: JSONObject?, s: String?) {
                mHandler.sendMessage(
                    MessageFactory.createMessage(30002, 1)
                )
            }
        })
    }

    override fun requestDiskCapacity() {
        business?.getDiskCapacity(devId, object : Business.ResultListener<JSONObject?> {
            override fun onSuccess(response: BusinessResponse?, reult: JSONObject?, s: String?) {
                // Forwards the raw JSON result unparsed.
                mHandler.sendMessage(
                    MessageFactory.createMessageWithObject(30003, 0, reult)
                )
            }

            override fun onFailure(response: BusinessResponse?, result: JSONObject?, s: String?) {
                mHandler.sendMessage(
                    MessageFactory.createMessage(30003, 1)
                )
            }
        })
    }

    override fun requestDiskProperty() {
        business?.getDiskProperty(devId, object : Business.ResultListener<JSONObject?> {
            override fun onSuccess(response: BusinessResponse?, reult: JSONObject?, s: String?) {
                mHandler.sendMessage(
                    MessageFactory.createMessageWithObject(30004, 0, reult)
                )
            }

            override fun onFailure(response: BusinessResponse?, result: JSONObject?, s: String?) {
                mHandler.sendMessage(
                    MessageFactory.createMessage(30004, 1)
                )
            }
        })
    }

    override fun setDiskOpenStatus(diskSubIdPropertyBean: DiskSubIdPropertyBean, enable: Boolean) {
        // The bean's node id selects which disk is toggled.
        business?.setDiskStatus(devId, diskSubIdPropertyBean.getNodeId(), enable, object : Business.ResultListener<JSONObject?> {
            override fun onSuccess(response: BusinessResponse?, reult: JSONObject?, s: String?) {
                // The bean is changed in place only on success, so a failure message carries it
                // with its previous open status.
                diskSubIdPropertyBean.setOpenStatus(enable)
                // Stores the response's errorCode, or null when the result or the key is absent.
                diskSubIdPropertyBean.setErrorLocalCode(reult?.getString("errorCode"))
                mHandler.sendMessage(
                    MessageFactory.createMessageWithObject(30005, 0, diskSubIdPropertyBean)
                )
            }

            override fun onFailure(response: BusinessResponse?, result: JSONObject?, s: String?) {
                mHandler.sendMessage(
                    MessageFactory.createMessageWithObject(30005, 1, diskSubIdPropertyBean)
                )
            }
        })
    }
}
