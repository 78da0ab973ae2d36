/*
 * Loads cloud-storage data for one device and reports the results to mHandler. loadCloudStorageUrl
 * builds a web URL from the cloud's domain list and the cached DeviceBean, then sends message
 * 30001. loadStorageInfo fetches the service status for the nvrStor storage type and sends message
 * 30002. Both go through one CloudDiskBusiness, which onDestroy tears down and nulls, so later
 * calls do nothing and send no message.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.camera.base.bean.CloudUrlBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.ipc.camera.clouddisk.model.ICameraCloudDiskManagerModel
import com.tuya.smart.sdk.bean.DeviceBean
import java.util.Locale

class CloudDiskModel(context: Context?, handler: SafeHandler?, deviceId: String?) : BaseModel(context, handler),
    ICameraCloudDiskManagerModel {
    private val storageType = "nvrStor"
    private var deviceId: String? = deviceId
    /**
     * This is looked up once, at construction. If the device is not in the SDK cache at that
     * moment, every URL request reports 30001 with 1.
     */
    private var deviceBean: DeviceBean? = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId)
    private var business: CloudDiskBusiness? = CloudDiskBusiness()
    override fun loadCloudStorageUrl(param: String) {
        business?.getCloudStorageUrl(object : Business.ResultListener<ArrayList<CloudUrlBean>> {
            override fun onFailure(bizResponse: BusinessResponse?, obj: ArrayList<CloudUrlBean>?, s: String?) {
                mHandler.sendMessage(MessageBuilder.build(30001, 1))
            }

            override fun onSuccess(bizResponse: BusinessResponse?, obj: ArrayList<CloudUrlBean>?, s: String?) {
                // A null list sends no message at all.
                if (obj != null) {
                    val devKey = "ipc"
                    var urlPrefix = ""
                    // The first entry keyed ipc supplies the domain; with no such entry, no https
                    // prefix is added.
                    for (cloudUrlBean in obj) {
                        if (devKey == cloudUrlBean.key) {
                            urlPrefix = "https://" + cloudUrlBean.appDomain
                            break
                        }
                    }

                    if (!TextUtils.isEmpty(param)) {
                        urlPrefix += "/" + param
                    }
                    if (deviceBean != null) {
                        // instanceId and deviceId both carry the device uuid. With param p the
                        // result is the https domain, then /p, then the query with the default
                        // locale's language code and the current family id.
                        val baseUrl = urlPrefix + "?instanceId=" + deviceBean?.uuid +
                                "&deviceId=" + deviceBean?.uuid +
                                "&lang=" + Locale.getDefault().language + "&homeId=" + FamilyPanelNavigator.getFamilyId()
                        mHandler.sendMessage(MessageBuilder.build(30001, 0, baseUrl))
                    } else {
                        mHandler.sendMessage(MessageBuilder.build(30001, 1))
                    }
                }
            }

        })

    }

    override fun onDestroy() {
        business?.onDestroy()
        business = null
    }

    override fun loadStorageInfo() {
        business?.getServeStatus(deviceId, storageType, object : Business.ResultListener<JSONObject> {
            override fun onFailure(bizResponse: BusinessResponse?, obj: JSONObject?, s: String?) {
                mHandler.sendMessage(MessageBuilder.build(30002, 1))
            }

            override fun onSuccess(bizResponse: BusinessResponse?, obj: JSONObject?, s: String?) {
                try {
                    mHandler.sendMessage(MessageBuilder.build(30002, 0, obj))
                } catch (e: Exception) {
                    mHandler.sendMessage(MessageBuilder.build(30002, 1))
                }

            }

        })
    }
}
