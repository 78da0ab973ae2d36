/*
 * Deletes devices through the DeviceApi it owns and reports the outcome asynchronously through the
 * BaseModel handler. The message is built from 11005 together with 0 on success or 1 on failure.
 */
package com.tuya.smart.common.light

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

class DeviceDeletionModel : BaseModel {
    @JvmField
    val api = DeviceApi()

    constructor(context: Context, safeHandler: SafeHandler) : super(context, safeHandler)


    /**
     * Passes destruction on to the owned DeviceApi.
     */
    override fun onDestroy() {
        api.onDestroy()
    }
    /**
     * 删除设备
     *
     * @param ids 设备id
     */
    fun deleteDevices(ids: String) {
        // The ids string goes to DeviceApi.delete unchanged. The Boolean result is ignored, so
        // only which callback fires decides the message that is posted.
        api.delete(ids, object : Business.ResultListener<Boolean> {
            override fun onFailure(bizResponse: BusinessResponse?, result: Boolean?, apiName: String?) {
                mHandler.sendMessage(MessageBuilder.build(11005, 1))
            }

            override fun onSuccess(bizResponse: BusinessResponse?, result: Boolean?, apiName: String?) {
                mHandler.sendMessage(MessageBuilder.build(11005, 0))
            }
        })
    }
}
